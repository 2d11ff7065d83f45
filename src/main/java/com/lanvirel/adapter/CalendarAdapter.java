package com.lanvirel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历一个月的格子（7 列，从周日开始），前后补上相邻月份的日子凑满整行。
 * 每个格子带 tag R.id.tag_can_select：本月里从可选起始日（今天，凌晨时为昨天）往后的日子可选，
 * 其他月份的日子和更早的日子不可选。入住、离店和两者之间的日子会标出来。
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;

    private int showYear;
    private int showMonth;
    // 本月 1 号在格子里的位置（周日 = 0）
    private int dayOfWeek;
    private int daysOfMonth;

    // 每个格子的日期 yyyy-MM-dd 和日
    private String[] dates;
    private int[] days;

    // 可选的最早日期
    private String startDate;

    public String checkindate;
    public String checkoutdate;

    /**
     * 日期 yyyy-MM-dd → 格子里显示的状态文字（房态日历用，如“满房”、价格）
     */
    public Map<String, String> dayStates = new HashMap<>();

    /**
     * @param stepMonth 要显示的月（1-12）
     * @param stepYear  要显示的年
     * @param year_c    year_c/month_c/day_c：弹窗打开时的入住日，入住日另由 checkinDate 给出
     */
    public CalendarAdapter(Context context, int stepMonth, int stepYear, int year_c, int month_c, int day_c,
                           String checkinDate, String checkoutDate) {
        this.context = context;
        this.showYear = stepYear;
        this.showMonth = stepMonth;
        this.checkindate = checkinDate;
        this.checkoutdate = checkoutDate;

        if (DateTimeUtils.isBeforeDawn()) {
            startDate = DateTimeUtils.addDays(DateTimeUtils.generateCurrentDateString(), -1);
        } else {
            startDate = DateTimeUtils.generateCurrentDateString();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(stepYear, stepMonth - 1, 1);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int count = (dayOfWeek + daysOfMonth + 6) / 7 * 7;
        dates = new String[count];
        days = new int[count];
        // 从第一格（上个月的日子）开始逐日往后
        calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
        for (int i = 0; i < count; i++) {
            days[i] = calendar.get(Calendar.DAY_OF_MONTH);
            dates[i] = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, days[i]);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        return dates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tvCalendarDay);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tvCalendarState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String date = dates[position];
        boolean isCurrentMonth = position >= dayOfWeek && position < dayOfWeek + daysOfMonth;
        boolean canSelect = isCurrentMonth && date.compareTo(startDate) >= 0;
        convertView.setTag(R.id.tag_can_select, canSelect);

        viewHolder.tvDay.setText(String.valueOf(days[position]));
        String state = canSelect ? dayStates.get(date) : null;
        int background = Color.TRANSPARENT;
        int dayColor = canSelect ? Color.parseColor("#333333") : Color.parseColor("#cccccc");
        int stateColor = Color.parseColor("#999999");
        if (isCurrentMonth) {
            boolean isCheckin = date.equals(checkindate);
            boolean isCheckout = date.equals(checkoutdate);
            if (isCheckin || isCheckout) {
                state = isCheckin ? "入住" : "离店";
                background = Color.parseColor("#e8433c");
                dayColor = Color.WHITE;
                stateColor = Color.WHITE;
            } else if (OtherUtils.stringIsNotEmpty(checkindate) && OtherUtils.stringIsNotEmpty(checkoutdate)
                    && date.compareTo(checkindate) > 0 && date.compareTo(checkoutdate) < 0) {
                // 入住和离店之间
                background = Color.parseColor("#fbe3e1");
            }
        }
        convertView.setBackgroundColor(background);
        viewHolder.tvDay.setTextColor(dayColor);
        viewHolder.tvState.setTextColor(stateColor);
        viewHolder.tvState.setText(state == null ? "" : state);
        return convertView;
    }

    /**
     * 本月 1 号的位置；位置按格子前面还有一行 7 个星期标题来数（PopupCalendar 会减去 7）
     */
    public int getStartPositon() {
        return dayOfWeek + 7;
    }

    /**
     * 本月最后一天的位置，数法同 getStartPositon
     */
    public int getEndPosition() {
        return dayOfWeek + daysOfMonth + 7 - 1;
    }

    /**
     * @return "日.yyyy-MM-dd"，点前面是这一格的日
     */
    public String getDateByClickItem(int position) {
        return days[position] + "." + dates[position];
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    private class ViewHolder {
        TextView tvDay;
        TextView tvState;
    }
}
