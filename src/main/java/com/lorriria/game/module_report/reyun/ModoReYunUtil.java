package com.lorriria.game.module_report.reyun;

import android.util.Log;

import com.lorriria.game.module_report.bean.PayBean;
import com.reyun.tracking.sdk.Tracking;

/**
 * Sends the ReYun events. ModoSdkReportEntry reaches it by reflection on the shared instance.
 */
public class ModoReYunUtil {
    private static final String TAG = ModoReYunUtil.class.getSimpleName();
    private static ModoReYunUtil mModoReYunUtil;

    public static ModoReYunUtil getInstances() {
        if (mModoReYunUtil == null) {
            mModoReYunUtil = new ModoReYunUtil();
        }
        return mModoReYunUtil;
    }

    public void accountCreate(String account) {
        //热云 注册
        Tracking.setRegisterWithAccountID(account);
        Log.d(TAG, "accountCreate: 热云 账号注册");
    }

    /**
     * ReYun has no role-creation call; it goes as a custom event.
     */
    public void roleCreate(String serverCode) {
        Tracking.setEvent("role_create");
        Log.d(TAG, "roleCreate: 热云 角色创建 " + serverCode);
    }

    public void roleLogin(String account) {
        //热云 登录
        Tracking.setLoginSuccessBusiness(account);
        Log.d(TAG, "roleLogin: 热云 登录");
    }

    public void pay(PayBean bean) {
        //热云 充值: order id, pay type, currency, amount
        Tracking.setPayment(bean.content_id, bean.payment_channel, bean.currency, bean.currency_amount);
        Log.d(TAG, "热云上报充值完成:" + bean.toString());
    }
}
