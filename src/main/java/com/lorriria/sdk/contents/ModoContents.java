/*
 * Shared constants: the production and test base URLs that ModoUtil.getBaseUrl picks between by
 * its debug flag, login type names, real-name states matched against ModoUserinfo.isNameAuth,
 * window message codes and the network success code.
 */
package com.lorriria.sdk.contents;

public class ModoContents {
    //正式url
    public static final String BASE_URL = "https://official.sdk-service.example/";
    //测试url
    public static final String TEST_BASE_URL = "http://192.168.1.182:40001/";
    //登录方式
    public static final String LOGIN_TYPE_MODO = "modo";
    public static final String LOGIN_TYPE_WX = "wx";
    public static final String LOGIN_TYPE_GG = "gg";
    //无实名认证
    public static final int NAME_AUTH_NONE = 0;
    //有实名认证
    public static final int NAME_AUTH_HAS = 1;
    //关闭登录窗口
    public static final int CLOSE_WINDOW = 100001;
    /**
     * Shares the 100001–100005 range with the other window message codes, so each code must stay
     * distinct.
     */
    public static final int SHOW_MSG = 100002;
    //登录成功
    public static final int LOGIN_SUCCESS = 100003;
    //实名认证成功
    public static final int AUTH_SUCCESS = 100004;
    //实名认证失败
    public static final int AUTH_FAIL = 100005;
    //匿名用户
    public static final String ANONYMOUS_USER = "anonymous_user";

    /**
     * Equal to the HTTP 200 OK status code.
     */
    public static final int NET_SUCCESS_CODE = 200;

}
