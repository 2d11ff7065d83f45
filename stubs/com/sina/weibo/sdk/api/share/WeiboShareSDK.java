// Stand-in for the Weibo SDK's share entry: Weibo is not installed on this device.
// isWeiboAppInstalled() is false (the app then shows its "install Weibo" tip) and sendRequest sends
// nothing. handleWeiboResponse hands a share answer found in the intent's extras ("weibo_resp_errcode",
// "weibo_resp_errmsg") to the handler at once, and returns false when there is none.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WeiboShareSDK {

    static final String KEY_ERR_CODE = "weibo_resp_errcode";
    static final String KEY_ERR_MSG = "weibo_resp_errmsg";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPI();
    }

    private static class WeiboShareAPI implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(KEY_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = extras.getInt(KEY_ERR_CODE);
            response.errMsg = extras.getString(KEY_ERR_MSG);
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
        }
    }
}
