// Stand-in for the WeChat SDK's sign-in (SendAuth) request and response. The response is read from
// the extras that a WeChat answer carries; with no extras (WeChat never answered) it reports that
// the user cancelled.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {

        public static final int TYPE = 1;
        public static final String KEY_ERR_CODE = "wx_sendauth_resp_errcode";
        static final String KEY_CODE = "wx_sendauth_resp_code";
        static final String KEY_STATE = "wx_sendauth_resp_state";
        static final String KEY_URL = "wx_sendauth_resp_url";
        static final String KEY_COUNTRY = "wx_sendauth_resp_country";

        public String code;
        public String state;
        public String url;
        public String country;

        public Resp(Bundle bundle) {
            errCode = ErrCode.ERR_USER_CANCEL;
            if (bundle != null) {
                errCode = bundle.getInt(KEY_ERR_CODE, ErrCode.ERR_USER_CANCEL);
                code = bundle.getString(KEY_CODE);
                state = bundle.getString(KEY_STATE);
                url = bundle.getString(KEY_URL);
                country = bundle.getString(KEY_COUNTRY);
            }
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
