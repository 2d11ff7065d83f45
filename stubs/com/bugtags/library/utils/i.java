// Stand-in for the bug-report library's display-metrics refresh that BugtagsService calls on a
// configuration change (keeps the current metrics).
package com.bugtags.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class i {

    private static DisplayMetrics metrics;

    public static void a(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }
}
