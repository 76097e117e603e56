/*
 * Integer codes that tell event-bus messages apart. Every value here is different: 2 to 9, then 16
 * to 20, then 38 and 39. The numbers are not consecutive, so a new code must be checked against
 * all existing ones to avoid a clash.
 */
package com.lorriria.game.library_base.constants;

public class EventBusConstant {
    /**
     * 登录成功
     */
    public static final int LOOPER_SDK_SING = 2;
    /**
     * 开始鉴权
     */
    public static final int NOTIFY_SIGN = 3;
    /**
     * 主子游戏退出广播
     */
    public static final int EXIT_SYS = 4;
    /**
     * 支付回调
     */
    public static final int PAY_SUCCESS = 5;
    /**
     * 重启
     */
    public static final int RELOAD = 6;
    /**
     * 登录失败
     */
    public static final int LOGIN = 7;
    /**
     * 埃格重载
     */
    public static final int EGRET_RELOAD_GAME = 8;
    /**
     * 勾搭单成功
     */
    public static final int BILL_SUCCESS = 9;

    /**
     * 勾搭单失败
     */
    public static final int BILL_FAIL = 16;

    /**
     * rn事件总线
     */
    public static final int EVENT_RN = 17;

    /**
     * 游戏更新
     */
    public static final int EVENT_UPDATE = 18;

    public static final int EVENT_SHOW_BALL = 19;

    public static final int EVENT_UNCONSUME_BILL = 20;

    public static final int EVENT_INQUIRE_BILL = 38;

    public static final int EVENT_INQUIRE_OK = 39;

}
