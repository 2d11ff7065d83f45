/*
 * Shows two linked wheels in a bottom popup and reports the chosen pair of item indexes. The
 * constructor reads the display metrics, inflates the popup and sets both wheels' text size,
 * padding and row height for the screen density. show sets both adapters and the callback, and
 * relays each change of the first wheel to the caller's listener together with the second wheel,
 * so the caller can refill the second wheel. Confirm then passes both current indexes to the
 * callback and closes the popup. show must run before confirm is tapped, because the confirm
 * handler calls the callback field directly.
 */
package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvirel.adapter.WheelAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.listener.OnWheelChangedListener;
import com.lanvirel.utils.DoublePickerCallback;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;

public class DoublePicker {

	private Context context;

	private WheelView wwFirst;

	private WheelView wwScond;
	//关闭和确定按钮
	private View btnCancel;

	private View btnConfirm;

	private String titleStr;

	/**
	 * 弹出窗口
	 */
	private PopupWindow pw;

	private TextView title;

	private DoublePickerCallback callback;

	/**
	 * Latest listener passed to show; the relay added once to the first wheel reads this field, so
	 * each show call changes which listener receives the changes.
	 */
	private OnWheelChangedListener firstChangedListener;

	/**
	 * Stops the relay from being added again on repeated show calls, which would call the listener
	 * several times per change.
	 */
	private boolean firstListenerAdded;

	/**
	 * Anchor view for showAtLocation; the popup is placed at the bottom of its window.
	 */
	private View parent;

	private DisplayMetrics dm;

	private WindowManager wm;

	public DoublePicker(Context context,String titleStr,View parent) {
		this.context = context;
		this.titleStr = titleStr;
		this.parent=parent;
		dm = new DisplayMetrics();
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		initView();
	}

	/**
	 * 初始化弹出窗口，并按屏幕密度调整滚轮样式
	 */
	private void initView() {
		//获取密度
		LogUtil.log("dm.densityDpi", dm.densityDpi+"");
		//加载view =="widget_doublepickerview"
		View vPopupWindow = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.widget_doublepickerview, null);
		
		wwFirst=(WheelView) vPopupWindow.findViewById(R.id.firstPicker);
		wwScond=(WheelView) vPopupWindow.findViewById( R.id.SecondPicker);
		
		//根据屏幕密度设置字号、间距和行高
		switch(dm.densityDpi){
		// Densities not listed here, including those above xxhdpi, take the default values;
		// DENSITY_HIGH sets only the padding and keeps the WheelView's own text size and row
		// height.
		case DisplayMetrics.DENSITY_MEDIUM:
			wwFirst.TEXT_SIZE=18;
			wwFirst.PADDING=10;
			
			wwScond.TEXT_SIZE=18;
			wwScond.PADDING=10;
			wwFirst.ADDITIONAL_ITEM_HEIGHT=24;
			wwScond.ADDITIONAL_ITEM_HEIGHT=24;
			wwFirst.ITEM_OFFSET=2;
			wwScond.ITEM_OFFSET=2;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			wwFirst.PADDING=10;
			
			wwScond.PADDING=10;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			wwFirst.TEXT_SIZE=38;
			wwFirst.PADDING=10;
			
			wwScond.TEXT_SIZE=38;
			wwScond.PADDING=10;
			wwFirst.ADDITIONAL_ITEM_HEIGHT=38;
			wwScond.ADDITIONAL_ITEM_HEIGHT=38;
			break;
		case DisplayMetrics.DENSITY_400:
			
			wwFirst.TEXT_SIZE=48;
			wwFirst.PADDING=15;
			
			wwScond.TEXT_SIZE=48;
			wwScond.PADDING=15;
			wwFirst.ADDITIONAL_ITEM_HEIGHT=48;
			wwScond.ADDITIONAL_ITEM_HEIGHT=48;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			
			wwFirst.TEXT_SIZE=58;
			wwFirst.PADDING=20;
			
			wwScond.TEXT_SIZE=58;
			wwScond.PADDING=20;
			wwFirst.ADDITIONAL_ITEM_HEIGHT=58;
			wwScond.ADDITIONAL_ITEM_HEIGHT=58;
			break;
		default:
			wwFirst.TEXT_SIZE=58;
			wwFirst.PADDING=25;
			
			wwScond.TEXT_SIZE=58;
			wwScond.PADDING=25;
			wwFirst.ADDITIONAL_ITEM_HEIGHT=58;
			wwScond.ADDITIONAL_ITEM_HEIGHT=58;
			break;
		}
        btnConfirm = vPopupWindow.findViewById(R.id.btnPickerConfirm);
        btnCancel = vPopupWindow.findViewById(R.id.btnPickerCancel);
        title = (TextView) vPopupWindow.findViewById(R.id.tv_picker_title);
        // A null or empty title leaves the layout's own title text.
        if(OtherUtils.stringIsNotEmpty(titleStr))
        title.setText(titleStr);
        // Full width, content height, and focusable, so the popup takes input while it is shown.
        pw = new PopupWindow(vPopupWindow, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.update();
		btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Reports indexes, not values; the caller maps them through its own adapters.
            	callback.callback(wwFirst.getCurrentItem(), wwScond.getCurrentItem());
                pw.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        
        
	}
	
    public void show(WheelAdapter firstAdapter, WheelAdapter secondAdapter, DoublePickerCallback callback,final OnWheelChangedListener onWheelChangedListener) {
    	this.callback=callback;
    	wwFirst.setAdapter(firstAdapter);
    	this.firstChangedListener = onWheelChangedListener;
    	if (!firstListenerAdded) {
    	firstListenerAdded = true;
    	wwFirst.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Passes the second wheel rather than the one that changed, with the first wheel's
				// old and new index, so the listener can update the second wheel directly.
				firstChangedListener.onChanged(wwScond, oldValue, newValue);
			}
		});
    	}
    	wwScond.setAdapter(secondAdapter);
        pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
