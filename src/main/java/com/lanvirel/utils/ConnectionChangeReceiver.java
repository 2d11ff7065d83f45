/*
 * A broadcast receiver. On each broadcast it checks the mobile and Wi-Fi networks, records the
 * result in Constant.netWorkIsOK, and shows or hides one non-cancelable warning dialog.
 */
package com.lanvirel.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	/**
	 * Static so that a later broadcast can find and dismiss the dialog an earlier one showed.
	 */
	private static AlertDialog alert;

	@Override
	public void onReceive(final Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Offline only when neither network is connected. A null NetworkInfo counts as not
		// connected.
		if ((mobNetInfo == null || !mobNetInfo.isConnected())
				&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
			Constant.netWorkIsOK = false;
			// Does not build a second dialog while one is still showing.
			if (alert == null || !alert.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("请检查您的手机网络连接是否正常").setCancelable(false)
						.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										alert.dismiss();
									}
								});
				alert = builder.create();
				alert.show();
			}
		} else {
			Constant.netWorkIsOK = true;
			// The connection is back, so a warning that is still open is closed.
			if (alert != null && alert.isShowing()) {
				alert.dismiss();
			}
		}
	}
}
