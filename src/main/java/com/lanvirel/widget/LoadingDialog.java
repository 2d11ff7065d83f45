/*
 * A modal loading dialog that plays a frame animation, using the CustomProgressDialog style unless
 * another theme is given.
 */
package com.lanvirel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;

public class LoadingDialog extends Dialog {
    @BindView(R.id.ivAni)
    ImageView mIvAni;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_loading);
        // Binding follows setContentView because mIvAni is looked up in the dialog's content.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The ivAni background must be an AnimationDrawable or this cast throws; the animation
        // starts as soon as the dialog is created.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAni.getBackground();
        animationDrawable.start();
    }
}
