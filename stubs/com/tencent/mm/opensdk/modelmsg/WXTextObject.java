// Stand-in for the WeChat OpenSDK, a sign-in/share service that no registry here serves: a text to
// share.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
