// Stand-in for the Weibo SDK's text share object (WeiboUtil shares text with the link).
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
