package com.lanvirel.http;

/**
 * 网络请求回调，在主线程执行
 * isSucceed: 网络传输是否成功；result: 服务器返回的原始 json（失败时为 null）
 */
public interface RequestCallback {

    void callback(boolean isSucceed, String result);
}
