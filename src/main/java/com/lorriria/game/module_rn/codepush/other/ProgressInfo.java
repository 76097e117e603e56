/*
 * Progress snapshot for a download or an unzip: cur against max, the current file and a completion
 * flag. clone copies every field into a new instance, so a snapshot can be passed on while the
 * original keeps changing.
 */
package com.lorriria.game.module_rn.codepush.other;

public class ProgressInfo {

    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_UNZIP = "unzip";

    public long cur;// 当前进度
    public String curFile;// 当前正在下载的文件
    public long max;// 总进度
    public String type;
    public boolean complete;

    public ProgressInfo clone() {
        ProgressInfo copy = new ProgressInfo();
        copy.cur = this.cur;
        copy.curFile = this.curFile;
        copy.max = this.max;
        copy.type = this.type;
        copy.complete = this.complete;
        return copy;
    }

}
