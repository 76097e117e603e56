/*
 * Holds share parameters in public fields. Both constructors replace null text with empty strings
 * and a null title with a fixed default title.
 */
package com.lorriria.game.library_base.bean;

@SuppressWarnings("unused")
public class ShareBean {

    public String bitmapUrl;

    public String shareType;
    public int contentType;
    public String shareContent;
    public String shareTitle;
    public String shareDes;
    public String systemContent;
    public String minUserName;

    /**
     * Short form: shareType and systemContent become empty and contentType is fixed at 2. For
     * example, (url, null, null, null, name) yields empty content and description and the default
     * title.
     */
    public ShareBean(String bitmapUrl, String shareContent, String shareTitle, String shareDes, String minUserName) {
        this.bitmapUrl = bitmapUrl;
        shareType = "";
        contentType = 2;
        this.shareContent = shareContent == null ? "" : shareContent;
        this.shareTitle = shareTitle == null ? "花之舞" : shareTitle;
        this.shareDes = shareDes == null ? "" : shareDes;
        systemContent = "";
        this.minUserName = minUserName;
    }

    /**
     * Full form: contentType is taken as given. bitmapUrl and minUserName are the only strings not
     * null-checked, so they may stay null.
     */
    public ShareBean(String bitmapUrl, String shareType, String shareContent, int contentType,
                     String shareTitle, String shareDes, String systemContent, String minUserName) {
        this.bitmapUrl = bitmapUrl;
        this.shareType = shareType == null ? "" : shareType;
        this.contentType = contentType;
        this.shareContent = shareContent == null ? "" : shareContent;
        this.shareTitle = shareTitle == null ? "花之舞" : shareTitle;
        this.shareDes = shareDes == null ? "" : shareDes;
        this.systemContent = systemContent == null ? "" : systemContent;
        this.minUserName = minUserName;
    }

}
