// Stand-in for JPush's alias/tag result callback; the app only ever passes null, and the JPush
// stand-in never calls back.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
