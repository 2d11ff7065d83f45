/*
 * Base activity that gives subclasses a loading dialog and a tip dialog, both created in onCreate
 * and not dismissable by touching outside. While resumed, it listens for CONNECTIVITY_ACTION
 * broadcasts through a ConnectionChangeReceiver and resets the HXSDKHelper notifier. onPause and
 * onStop both unregister that receiver. Only the tip dialog's centre button has behaviour here.
 */
package com.lanvirel.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.lanvirel.huanxin.applib.controller.HXSDKHelper;
import com.lanvirel.utils.ConnectionChangeReceiver;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.LoadingDialog;
import com.lanvirel.widget.TipDialog;

public class BaseActivity extends FragmentActivity implements TipDialog.TipDialogButtonListener{
	public LoadingDialog loadingDialog;
	public TipDialog tipDialog;
	ConnectionChangeReceiver myReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before showing either dialog, as AroundMapActivity's
		// getPois does with loadingDialog.
		loadingDialog = new LoadingDialog(this);
		tipDialog = new TipDialog(this,true,BaseActivity.this);
		tipDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Failures are logged and swallowed so onResume carries on.
	 */
	private void registerReceiver() {
		try {
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			myReceiver = new ConnectionChangeReceiver();
			registerReceiver(myReceiver, filter);
		} catch (Exception e) {
			LogUtil.log("BaseActivity  registerReceiver  Exception", e.toString());
		}
	}

	/**
	 * The null check and reset let onStop run this again after onPause without unregistering
	 * twice.
	 */
	private void unregisterReceiver() {
		try {
			if (myReceiver != null) {
				unregisterReceiver(myReceiver);
				myReceiver = null;
			}
		} catch (Exception e) {
			LogUtil.log("BaseActivity  unregisterReceiver  Exception", e.toString());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		HXSDKHelper.getInstance().getNotifier().reset();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver();
	}

	@Override
	public void onLeftBtnClicked() {

	}

	@Override
	public void onRightBtnClicked() {
	
	}

	/**
	 * The centre button only closes the dialog; the left and right buttons do nothing unless a
	 * subclass overrides them.
	 */
	@Override
	public void onCenterBtnClicked() {
		tipDialog.dismiss();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
