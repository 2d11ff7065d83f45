// Stand-in for the WeChat SDK's request base type (requests the app hands to IWXAPI.sendReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
