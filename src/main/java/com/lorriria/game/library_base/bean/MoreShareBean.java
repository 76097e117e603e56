/*
 * Read-only share request for several targets at once: shareType is a list, unlike the single
 * string in OneShareBean, and contentType is a primitive int that defaults to 0 when never set.
 */
package com.lorriria.game.library_base.bean;

import java.util.List;

public class MoreShareBean {

    private List<String> shareType;
    private int contentType;
    private String shareContent;
    private String shareTitle;
    private String shareDes;
    private String systemContent;

    public List<String> getShareType() {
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
