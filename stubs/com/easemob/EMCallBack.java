// Stand-in for the EaseMob chat SDK 2.x callback interface com.easemob.EMCallBack (own code, written from the app's callers).
package com.easemob;

/**
 * 异步操作的回调：结束时恰好调用 onSuccess 或 onError 之一.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
