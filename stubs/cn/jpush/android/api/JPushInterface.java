// Stand-in for the JPush push service's client calls: it keeps what it is given (the alias and
// whether push is stopped) and does nothing else; no push message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;
    private static boolean stopped;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
