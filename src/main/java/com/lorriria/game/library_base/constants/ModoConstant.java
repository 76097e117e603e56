package com.lorriria.game.library_base.constants;

/**
 * Description   全局常量
 */
public class ModoConstant {

    /** 网络请求 */
    public static final String NETWORK_REQUEST = "network_request";
    /** 运行内存 */
    public static final String RUNNING_MEMORY = "running_memory";
    /** 登录接口调用 */
    public static final String LOCAL_USER = "local_user";
    /** 分享点击 */
    public static final String SHARE_CLICK = "share_click";
    /** App启动 */
    public static final String APP_START = "app_start";
    /** 通用上报事件KEY */
    public static final String COMMON_REPORT = "commonReport";
    /** 上报方式 */
    public static final String TYPE = "type";
    /** 平台 */
    public static final String PLATFORM_ANDROID = "Android";
    /** 保存图片点击 */
    public static final String CLICK_SAVEPICTURE = "click_savepicture";
    /** accountcenter页面的点击事件 */
    public static final String ACCOUNTCENTER_CLICK = "accountcenter_click";
    /** 代码里面跳转到应用的各种入口 */
    public static final String START_ENTRANCE = "start_entrance";
    /** 语言缓存 */
    public static final String LANGUAGE_CACHE = "LANGUAGE_CACHE";
    /** 上一款游戏id */
    public static final String GAMEID_CACHE = "lastTimeGameId";

    /** 类型缓存 */
    public static final String TYPE_CACHE = "TYPE_CACHE";
    /** 跨区缓存 */
    public static final String AREA_CACHE = "AREA_CACHE";

}
