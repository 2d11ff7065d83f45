package com.lanvirel.http;

import android.content.Context;

import com.lanvirel.utils.Constant;
import com.lanvirel.utils.HttpUtil;
import com.lanvirel.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 服务器请求：POST 到 HttpUtil.combineUrlHeader(api)，登录后带上 cookiekey
 */
public class MiotRequest {

    public MiotRequest() {
    }

    public void sendPostRequest(Context context, String api, RequestParams params, final RequestCallback callback) {
        // 登录用户的会话标识
        if (Constant.user != null) {
            params.addBodyParameter("cookiekey", Constant.user.cookiekey);
        }
        String url = HttpUtil.combineUrlHeader(api);

        // HttpUtils 在后台线程发送，在主线程回调
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.callback(true, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                LogUtil.log("MiotRequest", "request failed: " + msg);
                callback.callback(false, null);
            }
        });
    }
}
