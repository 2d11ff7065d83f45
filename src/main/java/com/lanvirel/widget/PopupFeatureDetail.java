/*
 * Shows a full-screen popup that lists features in a grid under a fixed title, and dims the
 * hosting activity while it is open. The constructor inflates the layout and builds the
 * PopupWindow once. Each show call attaches a fresh adapter for the given list and lowers the
 * window alpha, and the dismiss listener restores it however the popup closes. The context must be
 * an Activity, because both show and the dismiss listener cast it to reach its window.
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

import com.lanvirel.adapter.FeatureAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.Feature;

import java.util.ArrayList;

public class PopupFeatureDetail {
    PopupWindow pwCoupon;
    private Context context;
    private MiotGridView popupContent;
    private ImageView popupClose;
    private TextView popupTitle;
    private View parentView;

    public PopupFeatureDetail(Context context, View contentView) {
        this.context = context;
        this.parentView = contentView;
        initPopup();
    }

    private void initPopup() {
        View rentView = LayoutInflater.from(context).inflate(R.layout.popup_feature_detail, null);

        popupTitle = (TextView) rentView.findViewById(R.id.popup_featuredetail_title);
        popupContent = (MiotGridView) rentView.findViewById(R.id.popup_featuredetail_content);
        popupClose = (ImageView) rentView.findViewById(R.id.popup_featuredetail_close);

        // Sized to fill the screen and focusable, so the popup takes input until it is closed.
        pwCoupon = new PopupWindow(rentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pwCoupon.setTouchable(true);
        pwCoupon.setOutsideTouchable(false);
        // A drawable with no bitmap gives the window a background object without drawing anything
        // behind the layout.
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the 0.3 set in show, for the close icon and for
                // any other dismissal.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pwCoupon.setAnimationStyle(R.style.popwin_anim_style);
    }

    public void show(ArrayList<Feature> featuresNet){
        pwCoupon.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        // A new adapter on every call, so the grid shows exactly the list passed this time.
        popupContent.setAdapter(new FeatureAdapter(featuresNet, context));
        popupTitle.setText("客栈设施");


        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void dismiss(){
        pwCoupon.dismiss();
    }

}
