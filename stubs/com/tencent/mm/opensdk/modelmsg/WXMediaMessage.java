// Stand-in for the WeChat OpenSDK, a sign-in/share service that no registry here serves: the shared
// content (title, description and one media object: text or image).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
