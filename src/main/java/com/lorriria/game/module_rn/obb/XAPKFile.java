/*
 * Describes one expected expansion file (main or patch, version and exact byte size) for
 * ObbManager's delivery check.
 */
package com.lorriria.game.module_rn.obb;

public class XAPKFile {

    boolean isBase; // 是否是主包，true主包, false 是补丁文件

    int fileVersion; // 版本号

    long fileSize; // 文件大小

    public XAPKFile(boolean isBase, int fileVersion, long fileSize) {
        this.isBase = isBase;
        this.fileVersion = fileVersion;
        this.fileSize = fileSize;
    }
}
