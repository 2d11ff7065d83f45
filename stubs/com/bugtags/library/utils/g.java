// Stand-in for the bug-report library's debug log call used by BugtagsService (writes to logcat).
package com.bugtags.library.utils;

import android.content.Context;
import android.util.Log;

public class g {

    public static void a(Context context, String msg) {
        Log.d("Bugtags", msg);
    }
}
