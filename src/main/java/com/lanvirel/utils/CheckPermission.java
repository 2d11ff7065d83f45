/*
 * Runtime permission helpers. Each check returns whether a permission is already granted and, if
 * it is not, starts asking for it. The three-argument check first offers an explanation dialog
 * that opens the app's settings page, the two-argument check asks the system directly, and
 * checkAll asks for a fixed set at once. Every request uses Constant.REQUEST_CODE_ASK_PERMISSIONS,
 * so the activity's result callback gets them all under one code.
 */
package com.lanvirel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermission   {

    /**
     * Returns true only when the permission is already granted. False means a dialog or a request
     * was started; the user's answer arrives later and never through this return value.
     */
    public static boolean check(final Activity ac,String permissionName,String showMsg){
        boolean isHad = true;

        if (ContextCompat.checkSelfPermission(ac, permissionName)
                != PackageManager.PERMISSION_GRANTED) {
            isHad=false;
            LogUtil.log("shouldShowRequestPermissionRationale",
                    ActivityCompat.shouldShowRequestPermissionRationale(ac, permissionName) + "");
            // If the system reports that a rationale should be shown (the user declined before),
            // showMsg is shown in a dialog instead of a new request. OK opens settings and Cancel
            // only closes the dialog.
            if (ac.shouldShowRequestPermissionRationale(permissionName)) {
                showMessageOKCancel(ac, showMsg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system app-details screen for the package named in the
                                // URI, where the user can grant the permission by hand.
                                ac.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:com.lanvirel.inn")));
                            }
                        }, null);

            }else{
                    ActivityCompat.requestPermissions(ac, new String[]{permissionName}, Constant.REQUEST_CODE_ASK_PERMISSIONS);
            }
                return isHad;
        }
        return isHad;
    }


    /**
     * Returns the same way as the three-argument overload, but it always asks the system directly
     * and shows no explanation dialog.
     */
    public static boolean check(final Activity ac,String permissionName){
        boolean isHad = true;
        if (ContextCompat.checkSelfPermission(ac, permissionName)
                != PackageManager.PERMISSION_GRANTED) {
            isHad = false;

            ActivityCompat.requestPermissions(ac, new String[]{permissionName}, Constant.REQUEST_CODE_ASK_PERMISSIONS);
                return isHad;
        }
        return isHad;
    }

    /**
     * Requests all seven permissions in one call, without first checking which of them are already
     * granted.
     */
    public static void checkAll(Activity ac){
        String permissions[]={Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ActivityCompat.requestPermissions(ac,permissions,Constant.REQUEST_CODE_ASK_PERMISSIONS);
    }

    /**
     * Builds and shows a two-button dialog. Passing a null listener, as check does for Cancel,
     * leaves that button only closing the dialog.
     */
    public static void showMessageOKCancel(Activity ac,String message, DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(ac)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", noListener)
                .create()
                .show();
    }
}
