/*
 * Shows a full-screen popup with a title and body text supplied by the caller, and dims the
 * hosting activity until it closes. The layout and PopupWindow are built once in the constructor
 * and reused. Each show call opens the popup over the parent view, fills both text fields and sets
 * the activity window alpha to 0.3. The dismiss listener sets it back to 1 however the popup is
 * closed. The context must be an Activity, because the alpha changes cast it.
 */
package com.lanvirel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvirel.inn.R;

public class PopupTextDetail {
    PopupWindow pwCoupon;
    private Context context;
    private TextView popupContent;
    private ImageView popupClose;
    private TextView popupTitle;
    private View parentView;

    public PopupTextDetail(Context context, View contentView) {
        this.context = context;
        this.parentView = contentView;
        initPopup();
    }

    private void initPopup() {
        View rentView = LayoutInflater.from(context).inflate(R.layout.popup_text_detail, null);

        popupTitle = (TextView) rentView.findViewById(R.id.popup_textdetail_title);
        popupContent = (TextView) rentView.findViewById(R.id.popup_textdetail_content);
        popupClose = (ImageView) rentView.findViewById(R.id.popup_textdetail_close);

        // Fills the screen and is focusable, so it takes input until it is closed.
        pwCoupon = new PopupWindow(rentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pwCoupon.setTouchable(true);
        pwCoupon.setOutsideTouchable(false);
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        // The close icon is the layout's own way out, since outside touches are turned off above.
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pwCoupon.setAnimationStyle(R.style.popwin_anim_style);
    }

    public void show(String title, String content){
        // The texts are set after showing, and reusing the popup replaces the previous title and
        // content.
        pwCoupon.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);

        popupTitle.setText(title);
        popupContent.setText(content);

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void dismiss(){
        pwCoupon.dismiss();
    }

}
