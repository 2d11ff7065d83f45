/*
 * Base fragment that gives each subclass a loading dialog and a tip dialog, both built in onCreate
 * from the hosting activity. It registers itself as the tip dialog's button listener. The left and
 * right buttons do nothing here, and the center button closes the dialog. Subclasses may use
 * either dialog only after onCreate has run, because until then both fields are null.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.widget.LoadingDialog;
import com.lanvirel.widget.TipDialog;

public class BaseFragment extends Fragment implements TipDialog.TipDialogButtonListener {

    Context context;
    public LoadingDialog loadingDialog;
    public TipDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The activity is taken here because both dialogs need it as their context. During
        // onCreate the fragment is already attached, so getActivity() returns the host.
        context = getActivity();

        loadingDialog = new LoadingDialog(context);
        tipDialog = new TipDialog(context, false, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLeftBtnClicked() {

    }

    @Override
    public void onRightBtnClicked() {

    }

    @Override
    public void onCenterBtnClicked() {
        // This is the only button handler with behaviour; subclasses can override the others.
        tipDialog.dismiss();
    }
}
