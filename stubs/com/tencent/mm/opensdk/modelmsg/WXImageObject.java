// Stand-in for the WeChat OpenSDK, a sign-in/share service that no registry here serves: an image
// (a local file) to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;
}
