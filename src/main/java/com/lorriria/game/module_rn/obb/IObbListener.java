package com.lorriria.game.module_rn.obb;

/**
 * ObbManager calls these on the UI thread. After onComplete or onError has run, it makes no
 * further calls.
 */
public interface IObbListener {

    /**
     * 完成
     * @param clearCache 是否清楚缓存后加载的资源
     * @param path 资源路径
     */
    void onComplete(boolean clearCache,String path);

    /**
     * 下载obb资源状态回调
     * @param state 状态码
     */
    void onDownloadObb(int state);

    /**
     * 解压obb资源状态回调
     * @param state 状态码
     */
    void onMountObb(int state);

    /**
     * obb资源处理失败回调
     * @param type 错误信息
     */
    void onError(String type);

}
