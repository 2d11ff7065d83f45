/*
 * Shows a date picker in a dialog, starts it at the date string given with the listener, keeps the
 * chosen date in three fields that follow every wheel change, and on confirm dismisses and passes
 * those fields to the listener. setOnSelectedDateListener has to be called before the dialog is
 * created and before confirm is tapped, because onCreate parses showDate and the confirm click
 * calls the listener without a null check. Months are zero-based throughout, as Calendar and
 * DatePicker use them.
 */
package com.lanvirel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvirel.inn.R;
import com.lanvirel.utils.OtherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择dialog
 */
public class DialogMenuDatePicker extends Dialog {

	// 初始化显示的数据
	private int mYear;

	/**
	 * Zero-based, as Calendar.MONTH and DatePicker give it: January is 0.
	 */
	private int mMonthOfYear;

	private int mDayOfMonth;
	
	// 关闭按钮
	private ImageButton ivCloseBtn;
	// 标题
	private TextView tvPickerTitle;
	// 日期控键
	private DatePicker dpDatePicker;
	//确定按钮
	private Button btnDateOk;
	private OnSelectedDateListener onSelectedDateListener;

	/**
	 * Start date as "yyyy-MM-dd"; an empty value is replaced by "1990-01-01".
	 */
	private String showDate;
	

	public DialogMenuDatePicker(Context context, int theme) {
		super(context, theme);

	}

	public void setOnSelectedDateListener(
			OnSelectedDateListener listener,
			String showDate) {
		onSelectedDateListener = listener;

		this.showDate = showDate;
		if (OtherUtils.stringIsEmpty(this.showDate)) {
			this.showDate = "1990-01-01";
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_datepicker);// 加载自定义风格
		initUI(); // 初始化本dialog

	}

	/**
	 * 初始化界面UI
	 */
	private void initUI() {

		dpDatePicker = (DatePicker) findViewById(R.id.dpDatePicker);
		tvPickerTitle = (TextView) findViewById(R.id.tvPickerTitle);
		btnDateOk = (Button) findViewById(R.id.btnDateOk);
		
		
		btnDateOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dpDatePicker.clearFocus();
				btnDateOk.requestFocus();
				dismiss();
				// Runs after dismiss with the last values written by setCurrent or
				// dateChangedListener, so a picker the user never moved reports the start date.
				onSelectedDateListener.onSelectedDate(mYear, mMonthOfYear,
						mDayOfMonth);
			}
		});
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();

		try {
			// If parsing fails, the Calendar keeps the current time from getInstance, so the
			// picker opens on today; "1990-01-01" gives year 1990, month 0, day 1.
			cal.setTime(sdf.parse(showDate));
		} catch (ParseException e) {
			e.printStackTrace();

		}
		// 设置datePicker控件

		setCurrent(cal, dateChangedListener, dpDatePicker);
	}

	/**
	 * 初始化日期选择控件
	 * 
	 * @param cal
	 *            Calendar
	 * @param onDateChangedListener
	 *            OnDateChangedListener
	 */
	private void setCurrent(Calendar cal,
			DatePicker.OnDateChangedListener onDateChangedListener,
			DatePicker datePicker) {
		int year = cal.get(Calendar.YEAR);
		int monthOfYear = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

		// init shows the date and attaches the change listener; the fields are then seeded so
		// confirm works even if the wheels never move.
		datePicker.init(year, monthOfYear, dayOfMonth, onDateChangedListener);

		mYear = year;
		mDayOfMonth = dayOfMonth;
		mMonthOfYear = monthOfYear;

	}

	private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println("year" + year + "monthOfYear" + monthOfYear
					+ "dayOfMonth" + dayOfMonth);
			mYear = year;
			mDayOfMonth = dayOfMonth;
			mMonthOfYear = monthOfYear;
		}
	};

	/**
	 * Receives the confirmed date, with monthOfYear zero-based.
	 */
	public interface OnSelectedDateListener {
		void onSelectedDate(int year, int monthOfYear, int dayOfMonth);
	}

}
