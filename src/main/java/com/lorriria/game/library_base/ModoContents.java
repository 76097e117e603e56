/*
 * Shared constants: server base URLs from BuildConfig, cache keys, EventBus Message what codes,
 * login type strings and the real-name flags. BASE_URL alone isn't final, so it can be reassigned
 * at runtime, and ModoUtil.getBaseUrl returns the current value.
 */
package com.lorriria.game.library_base;

//常量池
public class ModoContents {
    //BaseUrl
    public static String BASE_URL = BuildConfig.SDK_URL;

    public static final String BASE_PACK_URL = BuildConfig.GAME_URL;

    //系统语言缓存
    public static final String LANGUAGE_CACHE = "LANGUAGE_CACHE";

    //型号缓存
    public static final String TYPE_CACHE = "TYPE_CACHE";

    /**
     * These what codes and the ones below share one Message type on EventBus, so each must stay
     * distinct; BaseActivity finishes screens on CLOSE_WINDOW.
     */
    public static final int EVENT_BACK_PRESS = 52;
    public static final int EVENT_DIALOG_SHOW = 53;

    public static final int EVENT_DIALOG_DISMISS = 54;

    public static final int EVENT_BACK_PRESS_FINISH = 55;
    //网络请求成功的返回码
    public static final int NET_SUCCESS_CODE = 200;
    //游客登录
    public static final String ANONYMOUS_USER = "anonymous_user";
    //主动关闭界面
    public static final int CLOSE_WINDOW = 100001;
    //显示提示消息
    public static final int SHOW_MSG = 100002;
    //登录成功
    public static final int LOGIN_SUCCESS = 100003;
    //实名认证成功
    public static final int AUTH_SUCCESS = 100004;
    //实名认证失败
    public static final int AUTH_FAIL = 100005;
    //登录失败
    public static final int LOGIN_FAIL = 100006;
    // 微信授权登录成功
    public static final int WX_LOGIN_SUCCESS = 100009;

    // 微信授权登录失败
    public static final int WX_LOGIN_FAILURE = 100010;
    //没有实名认证信息
    public static final int NAME_AUTH_NONE = 0;
    //已经实名认证信息
    public static final int NAME_AUTH_HAS = 1;

    //modo登录
    public static final String LOGIN_TYPE_MODO = "modo";
    //微信登录
    public static final String LOGIN_TYPE_WX = "wx";
    //谷歌登录
    public static final String LOGIN_TYPE_GG = "gg";
    //Facebook登录
    public static final String LOGIN_TYPE_FB = "fb";
}
