/*
 * Keeps a context and a loading dialog created in the constructor. It implements the tip dialog's
 * left, right and center button callbacks with empty bodies, so those clicks do nothing here.
 */
package com.lanvirel.utils;

import android.content.Context;

import com.lanvirel.widget.LoadingDialog;
import com.lanvirel.widget.TipDialog;

public class DialogManager implements TipDialog.TipDialogButtonListener {

    private Context context;
    public LoadingDialog loadingDialog;

    private TipDialog tipDialog;

    public DialogManager(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onLeftBtnClicked() {

    }

    @Override
    public void onRightBtnClicked() {

    }

    @Override
    public void onCenterBtnClicked() {

    }
}
