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
 * 提示对话框：一段消息，下面是左右两个按钮或一个居中按钮。
 * 按钮点击只回调监听，由监听决定是否 dismiss。
 * 视图在构造时建好，所以调用者可以先 show() 再设置文字。
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    private TextView tvMsg;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    private View vDivider;

    private TipDialogButtonListener listener;

    /**
     * @param isCenterButton true：只显示居中按钮；false：只显示左右两个按钮
     */
    public TipDialog(Context context, boolean isCenterButton, TipDialogButtonListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_tipdialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvMsg = (TextView) findViewById(R.id.tvTipMsg);
        tvLeft = (TextView) findViewById(R.id.tvTipLeft);
        tvRight = (TextView) findViewById(R.id.tvTipRight);
        tvCenter = (TextView) findViewById(R.id.tvTipCenter);
        vDivider = findViewById(R.id.vTipDivider);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvCenter.setOnClickListener(this);

        setLeftButtonVisibility(!isCenterButton);
        setRigheButtonVisibility(!isCenterButton);
        setCenterButtonVisibility(isCenterButton);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setLeftButtonText(String text) {
        tvLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        tvRight.setText(text);
    }

    public void setCenterButtonText(String text) {
        tvCenter.setText(text);
    }

    public void setLeftButtonVisibility(boolean visible) {
        tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateDivider();
    }

    public void setRigheButtonVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateDivider();
    }

    public void setCenterButtonVisibility(boolean visible) {
        tvCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 左右按钮都显示时才要中间的分隔线
    private void updateDivider() {
        boolean both = tvLeft.getVisibility() == View.VISIBLE && tvRight.getVisibility() == View.VISIBLE;
        vDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == tvLeft) {
            listener.onLeftBtnClicked();
        } else if (v == tvRight) {
            listener.onRightBtnClicked();
        } else if (v == tvCenter) {
            listener.onCenterBtnClicked();
        }
    }

    public interface TipDialogButtonListener {
        void onLeftBtnClicked();

        void onRightBtnClicked();

        void onCenterBtnClicked();
    }
}
