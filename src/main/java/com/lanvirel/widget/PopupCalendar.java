/*
 * Shows a month calendar in a bottom popup and collects a check-in and check-out date from two
 * taps. show dims the host activity window, rebuilds the grid for the month of checkinDate and
 * sets the earliest date the user may pick. The prev and next buttons swap in a new GridView for
 * the adjacent month inside the ViewFlipper. The first valid tap stores a check-in date; a second,
 * later tap sends both dates to the CalendarCallback and dismisses the popup, which restores the
 * window alpha. The context must be an Activity, because its window and window manager are cast
 * from it.
 */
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvirel.adapter.CalendarAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PopupCalendar implements View.OnClickListener {

    private Context context;

    private PopupWindow pw;

    private TextView tvTip;
    private TextView tvDate;
    private CalendarAdapter calendarAdapter = null;
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    /**
     * Year, month and day parsed from checkinDate; every month shown is an offset from them.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private int gridIndex = 0;
    /**
     * Static, so all instances share it; show resets it through calculateCurrenDate.
     */
    private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0;

    private TextView currentMonth;
    private TextView prevMonth;
    private TextView nextMonth;

    int[] yearAndMonth = null;
    boolean nextMonthFlag = false;
    boolean prevMonthFlag = false;

    private CalendarCallback calendarCallback;

    private String checkinDate;
    private String checkoutDate;

    /**
     * 1 while waiting for the check-in tap and 2 while waiting for check-out; show resets it to 1.
     */
    private int clickCount = 1;

    /**
     * Earliest selectable date, set on each show.
     */
    private String starDate = "";

    public PopupCalendar(Context context) {
        this.context = context;
        initUI();
    }

    /**
     * Both views are greyed when the popup is dismissed; if either is null, that step is skipped.
     */
    public void setTextview(TextView tv, TextView tvDate) {
        this.tvTip = tv;
        this.tvDate = tvDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    /**
     * setCheckinDate must be called before this, because calculateCurrenDate splits checkinDate.
     * The first grid is built for the month of checkinDate, and the current check-in and check-out
     * are passed to the adapter.
     */
    public void show(View parent, CalendarCallback calendarCallback) {
        this.calendarCallback = calendarCallback;
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().setAttributes(lp);

        clickCount = 1;

        calculateCurrenDate();
        yearAndMonth = calculateDate();

        nextMonthFlag = false;
        prevMonthFlag = false;

        // The flipper is emptied so only the new grid remains; with a single child, showPrevious
        // stays on it.
        flipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(context, yearAndMonth[1], yearAndMonth[0], year_c, month_c, day_c,
                checkinDate, checkoutDate);
        gridView.setAdapter(calendarAdapter);
        addTextToTopTextView(currentMonth);
        flipper.addView(gridView, gridIndex);
        flipper.showPrevious();

        pw.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);

        // Before dawn, as DateTimeUtils decides it, yesterday stays selectable; otherwise
        // selection starts today.
        if (DateTimeUtils.isBeforeDawn()) {
            starDate = DateTimeUtils.addDays(DateTimeUtils.generateCurrentDateString(), -1);
        } else {
            starDate = DateTimeUtils.generateCurrentDateString();
        }
    }

    /**
     * The grid is created before the popup so that show can add it. The popup takes focus and,
     * with its transparent background drawable, closes on touches outside it.
     */
    private void initUI() {
        addGridView();

        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_calendar, null);
        pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);

        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.update();

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied in show.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);

                if (tvTip != null && tvDate != null) {
                    tvTip.setTextColor(context.getResources().getColor(R.color.text_grey));
                    tvDate.setTextColor(context.getResources().getColor(R.color.text_grey));
                }
            }
        });

        flipper = (ViewFlipper) contentView.findViewById(R.id.flipper);
        currentMonth = (TextView) contentView.findViewById(R.id.currentMonth);
        prevMonth = (TextView) contentView.findViewById(R.id.prevMonth);
        nextMonth = (TextView) contentView.findViewById(R.id.nextMonth);
        setListener();
    }

    /**
     * checkinDate must be year, month and day separated by "-", each part an integer. Both offsets
     * reset to 0, so the first month shown is the check-in month.
     */
    public void calculateCurrenDate() {
        jumpMonth = 0;
        jumpYear = 0;

        currentDate = checkinDate;
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    /**
     * 传回应显示的月份
     */
    private int[] calculateDate() {

        // Example: month_c 11 with jumpMonth 2 gives stepMonth 13, which is not a multiple of 12,
        // so the year becomes year_c + 1 and the month 1. month_c 12 with no jump gives 12, a
        // multiple, so the year is year_c + 1 - 1 and the month stays 12. Both branches recompute
        // the year from year_c.
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth;
        if (stepMonth > 0) {
            // 往下一个月滑动
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // 往上一个月滑动
            stepYear = year_c - 1 + stepMonth / 12;
            // Example: month_c 1 with jumpMonth -2 gives stepMonth -1, so the year is year_c - 1
            // and the month is -1 % 12 + 12 = 11. A step of -12 gives year_c - 2 and month 12.
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {

            }
        }

        // Returned as {year, month}; the adapter constructors take index 1 first and then index 0.
        int dates[] = {stepYear, stepMonth};
        return dates;
    }

    /**
     * Joins the adapter's shown year and two-digit month with "-", so it must run after
     * calendarAdapter is replaced.
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(calendarAdapter.getShowYear()).append("-")
                .append(OtherUtils.padTwoDigits(calendarAdapter.getShowMonth()));
        view.setText(textDate);
    }

    /**
     * Builds a fresh seven-column grid with a transparent selector and stores it in gridView. Each
     * month change calls this, so the grid shown is the latest one created.
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay();
        gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
                        System.out.println(" gridView.setOnItemClickListener arg1.getTag() = "
                                + arg1.getTag(R.id.tag_can_select));
                        // A cell is selectable only when its tag_can_select tag is Boolean true. A
                        // missing tag fails on unboxing null and a non-Boolean tag fails the cast;
                        // both land in the catch as not selectable.
                        boolean isCanSelect = false;
                        try {
                            isCanSelect = (Boolean) arg1.getTag(R.id.tag_can_select);
                        } catch (Exception e) {
                            isCanSelect = false;
                        }
                        if (isCanSelect) {
                            System.out.println(" gridView.setOnItemClickListener ");
                            int startPosition = calendarAdapter.getStartPositon();
                            int endPosition = calendarAdapter.getEndPosition();
                            // Further limits taps to positions from startPosition - 7 up to
                            // endPosition - 7, as the adapter reports them.
                            if (startPosition <= arg2 + 7 && arg2 <= endPosition - 7) {
                                // The part of the cell text before the first dot is taken as the
                                // day number.
                                String scheduleDay = calendarAdapter.getDateByClickItem(arg2).split("\\.")[0]; // 这一天的阳历
                                String scheduleYear = calendarAdapter.getShowYear();
                                String scheduleMonth = calendarAdapter.getShowMonth();

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                // Year, month and day may be unpadded. Parsing with yyyy-MM-dd and
                                // formatting back gives a padded date, so month 3 and day 5 come
                                // out as 03 and 05.
                                String selecteddate = scheduleYear + "-" + scheduleMonth + "-"
                                        + scheduleDay;
                                try {
                                    date = sdf.parse(selecteddate);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Taps on dates earlier than starDate are ignored in both phases.
                                if (DateTimeUtils.Date1CompareToDate2(starDate, selecteddate) <= 0) {
                                    // 选择的日期不早于可选的起始日期
                                    if (clickCount == 1) {
                                        // 首次点击日期
                                        checkinDate = sdf.format(date);
                                        // A first tap starts a new range: check-in is set,
                                        // check-out is cleared in both this class and the adapter,
                                        // and the grid is redrawn before moving to phase 2.
                                        calendarAdapter.checkindate = checkinDate;
                                        calendarAdapter.checkoutdate = "";

                                        checkoutDate = "";
                                        calendarAdapter.notifyDataSetChanged();
                                        clickCount++;
                                    } else if (clickCount == 2) {
                                        // A second tap must be strictly later than check-in. A tap
                                        // on the same or an earlier date does nothing and the
                                        // popup keeps waiting; a later tap reports both dates and
                                        // dismisses.
                                        if (OtherUtils.stringIsNotEmpty(checkinDate)) {
                                            if (DateTimeUtils.Date1CompareToDate2(sdf.format(date),
                                                    checkinDate) > 0) {
                                                // 第二次点击日期
                                                calendarCallback.callback(checkinDate,
                                                        sdf.format(date));
                                                pw.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

        gridView.setLayoutParams(params);
    }

    private void setListener() {
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.prevMonth:
            enterPrevMonth(gridIndex);
            break;
        case R.id.nextMonth:
            enterNextMonth(gridIndex);
            break;
        default:
            break;
        }

    }

    /**
     * The new grid goes in at gridIndex + 1, which is index 1 because gridIndex stays 0. Showprevious
     * wraps from index 0 to it, and removeViewAt(0) drops the old grid, so the flipper always ends
     * holding exactly one child.
     */
    private void enterNextMonth(int gridIndex) {
        // A new GridView and adapter are built on each move; jumpMonth must change before
        // calculateDate so that the new offset is used.
        addGridView(); // 添加一个gridview
        jumpMonth++; // 下一个月

        nextMonthFlag = true;
        prevMonthFlag = false;

        yearAndMonth = calculateDate();
        calendarAdapter = new CalendarAdapter(context, yearAndMonth[1], yearAndMonth[0], year_c,
                month_c, day_c, checkinDate, checkoutDate);
        gridView.setAdapter(calendarAdapter);
        addTextToTopTextView(currentMonth); // 添加头部的年份
        flipper.addView(gridView, gridIndex + 1);

        // Left-push animations are set before showPrevious so that the switch is animated.
        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    /**
     * Mirrors enterNextMonth with jumpMonth decremented and right-push animations, keeping the
     * same add, show and remove sequence on the flipper.
     */
    private void enterPrevMonth(int gridIndex) {
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月

        nextMonthFlag = false;
        prevMonthFlag = true;

        yearAndMonth = calculateDate();
        calendarAdapter = new CalendarAdapter(context, yearAndMonth[1], yearAndMonth[0], year_c,
                month_c, day_c, checkinDate, checkoutDate);

        gridView.setAdapter(calendarAdapter);
        addTextToTopTextView(currentMonth); // 添加头部的年份

        flipper.addView(gridView, gridIndex + 1);

        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

}
