package com.lanvirel.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：倒计时期间按钮不可点并显示剩余秒数，结束后恢复
 */
public class TimeCount extends CountDownTimer {

    private TextView button;
    private CharSequence originalText;

    public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (originalText == null) {
            originalText = button.getText();
        }
        button.setEnabled(false);
        button.setClickable(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (originalText != null) {
            button.setText(originalText);
            originalText = null;
        }
        button.setEnabled(true);
        button.setClickable(true);
    }
}
