/*
 * Wraps a layout chosen by the caller in a drop-down popup that dims the activity while shown, and
 * reports taps on the layout's top-level views through one listener. setLayout must run first: it
 * inflates the view, builds the inner PopupWindow that actually displays it, and wires the clicks.
 * Until then getItemView, show and dismiss fail. Although the class extends PopupWindow, all
 * showing and dismissing goes through that inner window.
 */
package com.lanvirel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMultiOption extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    /**
     * The window actually shown; it is replaced, along with contentView, on each setLayout call.
     */
    private PopupWindow pwMultiOption;

    private MultiOptionClickListener multiOptionClickListener;

    public PopupMultiOption(Context context) {
        super(context);
        this.context = context;
    }

    public void setLayout(int resId){
        inflateView(resId);
        setupPopup();
        setupView();
    }
    public View getItemView(int id){
        return contentView.findViewById(id);
    }

    private void setupPopup(){
        // Sized to its content and focusable, so it takes input until it is dismissed.
        pwMultiOption = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwMultiOption.setTouchable(true);
        pwMultiOption.setOutsideTouchable(false);
        pwMultiOption.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        pwMultiOption.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pwMultiOption.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.3 alpha set in show once the inner window closes.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void dismiss() {
        pwMultiOption.dismiss();
    }

    public void show(View parent){
        pwMultiOption.showAsDropDown(parent);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
    public void setMultiOptionClickListener(MultiOptionClickListener multiOptionClickListener){
        this.multiOptionClickListener = multiOptionClickListener;
    }

    private void setupView(){
        // A root that is a single view rather than a group gets no click listener at all.
        if(contentView != null && contentView instanceof ViewGroup){
            setClickListener((ViewGroup)contentView);
        }
    }
    // Only the direct children of the layout receive the click listener
    private void setClickListener(ViewGroup viewGroup){
        for(int i = 0; i < viewGroup.getChildCount(); i++){
            View view = viewGroup.getChildAt(i);
            view.setOnClickListener(this);
        }
    }
    private void inflateView(int resId){
        contentView = LayoutInflater.from(context).inflate(resId, null);
    }

    @Override
    public void onClick(View v) {
        // Forwards every child tap, so setMultiOptionClickListener must be called before the first
        // tap, or a null listener here throws.
        multiOptionClickListener.onClick(v);
    }

    public interface MultiOptionClickListener{
        void onClick(View v);
    }
}
