package com.lorriria.game.module_rn.codepush.other;

public class ProgressInfo {

    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_UNZIP = "unzip";

    public long cur;// 当前进度
    public String curFile;// 当前正在下载的文件
    public long max;// 总进度
    public String type;
    public boolean complete;

    /**
     * Copies each field, so later changes to this instance do not show in the returned copy.
     */
    public ProgressInfo clone() {
        ProgressInfo mi = new ProgressInfo();
        mi.cur = this.cur;
        mi.curFile = this.curFile;
        mi.max = this.max;
        mi.type = this.type;
        mi.complete = this.complete;
        return mi;
    }

}
