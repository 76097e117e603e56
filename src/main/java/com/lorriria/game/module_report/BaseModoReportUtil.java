package com.lorriria.game.module_report;

import com.lorriria.game.module_report.bean.PayBean;

/**
 * Common reporting contract for each platform; ModoJLUtil implements it for Juliang.
 */
public abstract class BaseModoReportUtil {
    /**
     * 设备的首次激活
     */
    public abstract void deviceActivate();

    /**
     * 注册
     *
     * @param account 账号
     */
    public abstract void accountCreate(String account);

    /**
     * 角色注册
     *
     * @param playName 游戏角色
     */
    public abstract void roleCreate(String playName);


    /**
     * 登录
     *
     * @param playName 游戏角色
     */
    public abstract void roleLogin(String playName);

    /**
     * 支付，充值统计
     *
     * @param bean 商品对象
     */
    public abstract void pay(PayBean bean);

    /**
     * Reports the new level. ModoJLUtil casts it to int, so values beyond int range wrap.
     */
    public abstract void setUpdateLevel(long level);

}
