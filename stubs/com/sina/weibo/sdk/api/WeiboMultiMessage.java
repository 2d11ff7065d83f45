// Stand-in for the Weibo SDK's share message as WeiboUtil builds it (text only).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
}
