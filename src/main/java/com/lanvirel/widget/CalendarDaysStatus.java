package com.lanvirel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvirel.adapter.CalendarAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 房态日历弹窗（CalendarInnDaysStatus、CalendarRoomDaysStatus 共用）：和 PopupCalendar 一样先点入住、
 * 再点离店，选好后回调 callback(入住, 离店)；格子里另显示从服务器取到的每天房态。
 */
public abstract class CalendarDaysStatus implements View.OnClickListener {

    protected Context context;

    private PopupWindow pw;
    private GridView gridView;
    private TextView currentMonth;
    private CalendarAdapter calendarAdapter;

    private CalendarCallback calendarCallback;

    protected String checkinDate;
    private String checkoutDate;

    // 可选的最早日期
    protected String starDate;
    private int showYear;
    private int showMonth;
    // 打开时的入住日（没有时为可选起始日）
    private int year_c;
    private int month_c;
    private int day_c;
    private int clickCount = 1;

    /**
     * 日期 yyyy-MM-dd → 格子里的状态文字
     */
    private Map<String, String> dayStates = new HashMap<>();

    public CalendarDaysStatus(Context context) {
        this.context = context;
        initUI();
    }

    private void initUI() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_calendar, null);
        pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

        gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setLayoutParams(new ViewFlipper.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object canSelect = view.getTag(R.id.tag_can_select);
                if (Boolean.TRUE.equals(canSelect)) {
                    onDateClicked(calendarAdapter.getDateByClickItem(position).split("\\.")[1]);
                }
            }
        });
        ViewFlipper flipper = (ViewFlipper) contentView.findViewById(R.id.flipper);
        flipper.addView(gridView);

        currentMonth = (TextView) contentView.findViewById(R.id.currentMonth);
        contentView.findViewById(R.id.prevMonth).setOnClickListener(this);
        contentView.findViewById(R.id.nextMonth).setOnClickListener(this);
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    /**
     * context 必须是 Activity：弹出期间把窗口调暗
     */
    public void show(View parent, CalendarCallback calendarCallback) {
        this.calendarCallback = calendarCallback;
        clickCount = 1;
        checkoutDate = "";

        if (DateTimeUtils.isBeforeDawn()) {
            starDate = DateTimeUtils.addDays(DateTimeUtils.generateCurrentDateString(), -1);
        } else {
            starDate = DateTimeUtils.generateCurrentDateString();
        }
        // 从入住日所在月份显示，没有入住日时从可选起始日所在月份
        String firstDate = OtherUtils.stringIsNotEmpty(checkinDate) ? checkinDate : starDate;
        year_c = Integer.parseInt(firstDate.split("-")[0]);
        month_c = Integer.parseInt(firstDate.split("-")[1]);
        day_c = Integer.parseInt(firstDate.split("-")[2]);
        showYear = year_c;
        showMonth = month_c;
        refreshMonth();

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().setAttributes(lp);
        pw.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);

        loadDaysStatus();
    }

    /**
     * 向服务器取从 starDate 起的每日房态，取到后调用 setDayStates
     */
    protected abstract void loadDaysStatus();

    protected void setDayStates(Map<String, String> states) {
        dayStates.clear();
        dayStates.putAll(states);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * 房态 "0" 为满房，其他显示价格
     */
    protected static String stateText(String roomstatus, String price) {
        if ("0".equals(roomstatus)) {
            return "满房";
        }
        return OtherUtils.stringIsNotEmpty(price) ? "¥" + price : "";
    }

    private void refreshMonth() {
        calendarAdapter = new CalendarAdapter(context, showMonth, showYear, year_c, month_c, day_c, checkinDate, checkoutDate);
        calendarAdapter.dayStates = dayStates;
        gridView.setAdapter(calendarAdapter);
        currentMonth.setText(calendarAdapter.getShowYear() + "-" + OtherUtils.padTwoDigits(calendarAdapter.getShowMonth()));
    }

    private void onDateClicked(String date) {
        if (clickCount == 1) {
            // 第一次点：入住日
            checkinDate = date;
            checkoutDate = "";
            calendarAdapter.checkindate = checkinDate;
            calendarAdapter.checkoutdate = "";
            calendarAdapter.notifyDataSetChanged();
            clickCount++;
        } else if (DateTimeUtils.Date1CompareToDate2(date, checkinDate) > 0) {
            // 第二次点在入住日之后：离店日
            pw.dismiss();
            calendarCallback.callback(checkinDate, date);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                showMonth--;
                if (showMonth < 1) {
                    showMonth = 12;
                    showYear--;
                }
                refreshMonth();
                break;
            case R.id.nextMonth:
                showMonth++;
                if (showMonth > 12) {
                    showMonth = 1;
                    showYear++;
                }
                refreshMonth();
                break;
            default:
                break;
        }
    }
}
