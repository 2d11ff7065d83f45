// Stand-in for the EaseMob chat SDK 2.x logger com.easemob.util.EMLog (own code, written from the app's callers).
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
