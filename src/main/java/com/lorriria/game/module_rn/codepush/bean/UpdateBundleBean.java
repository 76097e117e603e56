/*
 * Public-field holder for a bundle update request (CDN list, path, try count, connect timeout,
 * mode), with a nested result holding one status.
 */
package com.lorriria.game.module_rn.codepush.bean;

public class UpdateBundleBean {
    public String[] cdnList;
    public String path;
    public int tryCount;
    public int connectTimeout;
    public String updateMode;

    public static class Result_updateBundle {
        public Integer status;

        public Result_updateBundle(Integer status) {
            this.status = status;
        }
    }
}
