// Stand-in for the Weibo SDK's app registration data (app key, redirect URL, scope) used to sign
// in; the sign-in stand-in (SsoHandler) needs none of it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
