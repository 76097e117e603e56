/*
 * Sends events to Adjust; each method builds one AdjustEvent for a single token and tracks it. The
 * pay, activate, create role, role login and register events take their tokens from BuildConfig
 * build-type fields. The network and page enable/disable pairs use literal tokens, and sdk2Adjust
 * sends whatever token the caller gives. The class holds no state, so its instance methods work on
 * any new ModoAdjustUtil, and the static ones need no instance. All calls go through Adjust, which
 * ModoAdjustSDK.register starts.
 */
package com.lorriria.game.module_report.adjust;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.lorriria.game.module_report.BuildConfig;

public class ModoAdjustUtil  {
    /**
     * 支付成功上报
     * @param revenue 收益
     * @param orderId 订单号
     * @param currency 货币
     */
    public  void pay(double revenue,String orderId, String currency) {
        Log.d("TAG", "支付,");
        AdjustEvent adjustEvent = new AdjustEvent(BuildConfig.ADJUST_EVENT_TOKEN_PAY);
        // Revenue is sent together with its currency code; for example, pay(6.0, "A1", "USD")
        // sends 6.0 USD with order id A1.
        adjustEvent.setRevenue(revenue,currency);
        // Adjust uses the order id to drop duplicate revenue events that carry the same id.
        adjustEvent.setOrderId(orderId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 激活
     */
    public  void activate() {
        Log.d("TAG", "激活,");
        AdjustEvent adjustEvent = new AdjustEvent(BuildConfig.ADJUST_EVENT_TOKEN_ACTIVATE);
        Adjust.trackEvent(adjustEvent);
    }


    /**
     * 创角
     */
    public static void createRole() {
        Log.d("TAG", "创角,");
        AdjustEvent adjustEvent = new AdjustEvent(BuildConfig.ADJUST_EVENT_TOKEN_CREATE_ROLE);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 登录
     */
    public static void roleLogin() {
        Log.d("TAG", "登录,");
        AdjustEvent adjustEvent = new AdjustEvent(BuildConfig.ADJUST_EVENT_TOKEN_ROLE_LOGIN);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 注册
     */
    public static void register() {
        Log.d("TAG", "注册,");
        AdjustEvent adjustEvent = new AdjustEvent(BuildConfig.ADJUST_EVENT_TOKEN_REGISTER);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 取消——网络连接
     */
    public void netDisable() {
        // This and the methods below send fixed literal tokens rather than BuildConfig values, in
        // disable/enable pairs.
        AdjustEvent adjustEvent = new AdjustEvent("qq2axs");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 连接上——网络连接
     */
    public void netEnable() {
        AdjustEvent adjustEvent = new AdjustEvent("fogqnv");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 取消——Egret_Google
     */
    public void egretGoogleDisable() {
        AdjustEvent adjustEvent = new AdjustEvent("i03xdb");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 开启—— Egret_Google
     */
    public void egretGoogleEnable() {
        AdjustEvent adjustEvent = new AdjustEvent("ng9pfl");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 取消——ModoCn
     */
    public void modoCnDisable() {
        AdjustEvent adjustEvent = new AdjustEvent("8m8nl9");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 开启—— ModoCn
     */
    public void modoCnEnable() {
        AdjustEvent adjustEvent = new AdjustEvent("w7yf3q");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 取消——ModoCn首页
     */
    public void modoCnIndexDisable() {
        AdjustEvent adjustEvent = new AdjustEvent("u02i1o");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 开启——ModoCn首页
     */
    public void modoCnIndexEnable() {
        AdjustEvent adjustEvent = new AdjustEvent("3nulj2");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 按事件 token 上报给 Adjust
     * @param eventToken
     */
    public static void sdk2Adjust(String eventToken) {
        // The token is logged and then sent without any check.
        Log.d("TAG", "sdk2Adjust=" + eventToken);
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }
}
