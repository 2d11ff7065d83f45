/*
 * Shows a one-column wheel picker in a popup anchored to the bottom of a parent view. The
 * constructor reads the display density and builds the popup once. It reuses the two-wheel layout
 * with the second wheel hidden, and sizes the first wheel's text, padding and item height by
 * density. show() sets the adapter and the callback, then opens the popup. Confirm reports the
 * index of the selected row and closes the popup, while cancel just closes it.
 */
package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvirel.adapter.WheelAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SingPickerCallback;

public class SinglePicker {

    private WheelView wwFirst;
    private WheelView wwScond;
    private View btnConfirm;
    private View btnCancel;
    private PopupWindow pw;
    private WindowManager wm;
    private String titleStr;
    private Context context;
    private TextView title;
    private View parent;
    private SingPickerCallback callback;
    /**
     * Filled once in the constructor, and only its densityDpi is read, to pick the wheel's sizes.
     */
    private DisplayMetrics dm;

    /**
     * The metrics must be read before initView, because the wheel sizes there are chosen by
     * dm.densityDpi.
     */
    public SinglePicker(Context context, String titleStr, View parent) {
        super();
        this.context = context;
        this.titleStr = titleStr;
        this.parent = parent;
        dm = new DisplayMetrics();
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        initView();
    }
/**
 * Builds the popup and the button handlers once. The same popup is shown again on each show()
 * call.
 */
@SuppressWarnings("deprecation")
    private void initView() {
        LogUtil.log("dm.densityDpi",dm.densityDpi+"");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = inflater.inflate(R.layout.widget_doublepickerview, null);
        wwFirst = (WheelView) vPopupWindow.findViewById(R.id.firstPicker);
        wwScond = (WheelView) vPopupWindow.findViewById(R.id.SecondPicker);
        // Hiding the second wheel turns the two-wheel layout into a single-column picker, and only
        // wwFirst is read on confirm.
        wwScond.setVisibility(View.GONE);
        // Named densities get fixed sizes. HIGH changes only the padding and keeps the wheel's
        // other values. Any other density, for example 560 dpi, falls to the default branch.
        switch (dm.densityDpi){
            case DisplayMetrics.DENSITY_XHIGH:
                wwFirst.TEXT_SIZE=38;
                wwFirst.PADDING=10;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=38;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                wwFirst.TEXT_SIZE=18;
                wwFirst.PADDING=10;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=24;
                wwFirst.ITEM_OFFSET=2;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                wwFirst.PADDING=10;
                break;
            case  DisplayMetrics.DENSITY_XXHIGH:
                wwFirst.TEXT_SIZE=58;
                wwFirst.PADDING=20;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=58;
                break;
            case DisplayMetrics.DENSITY_400:
                wwFirst.TEXT_SIZE=48;
                wwFirst.PADDING=15;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=48;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                wwFirst.TEXT_SIZE=68;
                wwFirst.PADDING=55;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=100;
                break;
            default:
                wwFirst.TEXT_SIZE=58;
                wwFirst.PADDING=25;
                wwFirst.ADDITIONAL_ITEM_HEIGHT=58;
                break;
        }
        // Runs after the switch and wins over it for anything above 640 dpi. For example, 720 dpi
        // first takes the default values, then ends with text 78, padding 70 and item height 150.
        if(dm.densityDpi>640){
            wwFirst.TEXT_SIZE=78;
            wwFirst.PADDING=70;
            wwFirst.ADDITIONAL_ITEM_HEIGHT=150;
        }
        btnConfirm = vPopupWindow.findViewById(R.id.btnPickerConfirm);
        btnCancel = vPopupWindow.findViewById(R.id.btnPickerCancel);
        title = (TextView) vPopupWindow.findViewById(R.id.tv_picker_title);
        if (OtherUtils.stringIsNotEmpty(titleStr)) {
            title.setText(titleStr);
        }
        // 宽度 match_parent(-1)，高度 wrap_content(-2)
        pw = new PopupWindow(vPopupWindow, -1, -2, true);
        // Giving the focusable popup a background drawable lets it close on an outside touch.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.update();
        // Resizes the popup window when a soft keyboard appears, instead of letting it cover the
        // popup.
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The callback is set in show(), so show() must have run before this button can be tapped.
        // The index of the selected row is passed on before the popup closes.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    callback.callback(wwFirst.getCurrentItem());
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

    /**
     * Replaces the adapter and callback on every call, so one picker can serve different lists.
     * The popup sits at the bottom of the parent's window with no offset.
     */
    public void show(WheelAdapter firstAdapter, SingPickerCallback callback) {
        this.callback = callback;
        wwFirst.setAdapter(firstAdapter);
        pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Moves the first wheel to the given row index. The value must fit the current adapter's
     * range.
     */
    public void setCurrentItemPos(int position) {
        wwFirst.setCurrentItem(position);
    }
}
