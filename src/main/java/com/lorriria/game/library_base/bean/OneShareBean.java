/*
 * Read-only share request for one target, naming it with a single shareType string; bitmapUrl is
 * its only extra field over MoreShareBean, and contentType defaults to 0 when never set.
 */
package com.lorriria.game.library_base.bean;

public class OneShareBean {

    private String bitmapUrl;
    private String shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getSystemContent() {
        return systemContent;
    }
}
