// Stand-in for the WeChat SDK's web-page share object (WXUtil shares a page link).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
