package com.lanvirel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvirel.inn.R;

/**
 * 电话提示对话框：一段消息和一个居中按钮（如“拨打电话”）。
 * 点击按钮后关闭对话框并回调 onCenterBtnClicked。
 */
public class PhoneTipDialog extends Dialog implements View.OnClickListener {

    private TextView tvMsg;
    private TextView tvCenter;

    private TipDialogButtonListener listener;

    /**
     * @param isCenterButton 是否显示居中按钮
     */
    public PhoneTipDialog(Context context, boolean isCenterButton, TipDialogButtonListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_phonetipdialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvMsg = (TextView) findViewById(R.id.tvPhoneTipMsg);
        tvCenter = (TextView) findViewById(R.id.tvPhoneTipCenter);
        tvCenter.setOnClickListener(this);
        tvCenter.setVisibility(isCenterButton ? View.VISIBLE : View.GONE);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setCenterButtonText(String text) {
        tvCenter.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCenterBtnClicked();
        }
    }

    public interface TipDialogButtonListener {
        void onLeftBtnClicked();

        void onRightBtnClicked();

        void onCenterBtnClicked();
    }
}
