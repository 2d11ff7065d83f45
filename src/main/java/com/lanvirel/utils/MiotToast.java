/*
 * Shows a message as a Toast or a Snackbar chosen by an int type; the Object argument is cast to
 * Context for a toast and to View for a snackbar.
 */
package com.lanvirel.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;


public class MiotToast {

    public static final int TYPE_TOAST = 0x00;
    public static final int TYPE_SNACKBAR = 0x01;
    public static final int LENGTH_SHORT = 0x00;
    public static final int LENGTH_LONG = 0x01;

    public static void showToast(int displayType,String msg,int length,Object o){
        if (displayType == TYPE_TOAST){
            Toast.makeText((Context) o, msg, length).show();
        }else if (TYPE_SNACKBAR == displayType){
            // The class's length codes map to Snackbar constants; any other value is passed
            // through as the Snackbar duration.
            Snackbar.make((View)o,msg,length == LENGTH_SHORT ? Snackbar.LENGTH_SHORT
                    : length == LENGTH_LONG ? Snackbar.LENGTH_LONG : length).show();
        }
    }
    public static void showActionToast(String msg, int duration, View view, String actionName, View.OnClickListener listener) {
        Snackbar.make(view, msg, duration).setAction(actionName, listener).show();
    }
}
