// Stand-in for the Weibo SDK's share request base type (requests handed to IWeiboShareAPI.sendRequest).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
}
