// Stand-in for the WeChat SDK's response base type: errCode (see ErrCode) and the response type
// (getType(); the app treats 5 as a pay response).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
