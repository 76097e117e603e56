/*
 * Describes a zip package. Its defaults are 0, an empty string and an empty list, so a fresh
 * instance has no null fields.
 */
package com.lorriria.game.module_rn.bean;

import java.util.ArrayList;
import java.util.List;

public class ZipBean {
    public long size = 0;//大小
    public String zipHttpUrl = "";//下载地址
    public List<String> files = new ArrayList<>();//文件列表
}
