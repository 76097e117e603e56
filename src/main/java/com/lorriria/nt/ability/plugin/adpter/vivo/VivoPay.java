/*
 * Wraps the vivo union SDK (VivoUnionSDK) behind one shared object for login, payment, order
 * completion, missed-order queries and exit. getInstance creates the object, and creating it
 * initializes the SDK and registers a missed-order handler that the query methods depend on.
 * queryPurchases stores its listener in a field, and the handler later delivers the SDK's list to
 * that listener and clears the field. The other methods pass SDK callbacks to caller listeners,
 * using made-up codes 2000, 1000 and -200 for login cancel, query exception and exit cancel.
 */
package com.lorriria.nt.ability.plugin.adpter.vivo;

import android.app.Activity;
import android.content.Context;

import com.lorriria.modolibrary.R;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoPay {

    /**
     * Cached instance returned by getInstance; it is shared across the process because it is
     * static.
     */
    private static VivoPay mVivoPay;

    /**
     * The first call creates the instance and so initializes the SDK. Later calls ignore their
     * context.
     */
    public static VivoPay getInstance(Context context) {
        if (mVivoPay == null) {
            synchronized (VivoPay.class) {
                mVivoPay = new VivoPay(context);
            }
        }
        return mVivoPay;
    }

    public VivoPay(Context context) {
        init(context);
    }

    public void init(Context context) {
        // The app key comes from a string resource.
        VivoUnionSDK.initSdk(context, context.getString(R.string.vivo_app_key), false);
        // The handler is registered once, at init. It passes each list to the pending query
        // listener and then clears the listener, so one query receives at most one list. A list
        // that arrives with no listener pending is not forwarded. An exception thrown by the
        // listener is caught and printed.
        VivoUnionSDK.registerMissOrderEventHandler(context, list -> {
            try {
                if (mOnQueryPurchasesListener != null) {
                    mOnQueryPurchasesListener.success(list);
                    mOnQueryPurchasesListener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param onLoginCallback
     */
    public void login(Activity activity, final OnLoginCallback onLoginCallback) {
        // The account callback must be registered before login, because the login result arrives
        // through it. Logout events are ignored, and a cancelled login reports code 2000.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String vivoOpenId, String authToken) {
                onLoginCallback.success(userName, vivoOpenId, authToken);
            }

            @Override
            public void onVivoAccountLogout(int i) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                onLoginCallback.failure(2000);
            }
        });
        VivoUnionSDK.login(activity);
    }

    /**
     * 支付接口
     *
     * @param activity      调用支付的Activity
     * @param appId         应用的APPID
     * @param orderNo       商户订单号
     * @param productName   商品名称
     * @param productDesc   商品描述
     * @param orderAmount   支付金额
     * @param vivoSignature 订单签名
     * @param extuid        用户扩展id
     * @param notifyUrl     回调通知地址
     * @param roleId        游戏角色Id
     * @param extInfo       附带信息
     * @param payCallback
     */
    public void pay(Activity activity, String appId, String orderNo, String productName, String productDesc, String orderAmount,
                    String vivoSignature, String extuid, String notifyUrl, String roleId, String extInfo, VivoPayCallback payCallback) {
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(orderNo)
                .setExtInfo(extInfo)
                .setNotifyUrl(notifyUrl)
                .setOrderAmount(orderAmount)
                .setProductDesc(productDesc)
                .setProductName(productName)
                .setRoleId(roleId)
                .setVivoSignature(vivoSignature)
                .setExtUid(extuid)
                .build();

        // The order amount travels as a string. The SDK's pay callback goes directly to the
        // caller.
        VivoUnionSDK.payV2(activity, vivoPayInfo, payCallback);
    }

    /**
     * 消耗
     *
     * @param purchaseToken
     */
    public void consume(String purchaseToken, boolean isReOrder) {
        // reportOrderComplete takes a list, so the single token is wrapped in a one-element list.
        List list = new ArrayList();
        list.add(purchaseToken);
        VivoUnionSDK.reportOrderComplete(list, isReOrder);
    }

    /**
     * The pending listener for queryPurchases; a new query replaces a listener that has not yet
     * been answered.
     */
    private OnQueryPurchasesListener mOnQueryPurchasesListener;

    /**
     * 查询订单
     *
     * @param activity
     */
    public void queryPurchases(Activity activity, String vivoOpenId, OnQueryPurchasesListener onQueryPurchasesListener) {
        try {
            // The listener is stored before the query starts so the missed-order handler can find
            // it. If the query call throws, the caller gets code 1000 with the exception message.
            mOnQueryPurchasesListener = onQueryPurchasesListener;
            VivoUnionSDK.queryMissOrderResult(vivoOpenId);
        } catch (Exception e) {
            onQueryPurchasesListener.failure(1000, e.getMessage());
        }
    }

    /**
     * 退出游戏
     */
    public void destory(Activity activity, OnDestoryListener onDestoryListener) {
        // A cancelled exit reports failure(-200); a confirmed exit reports success.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                onDestoryListener.failure(-200);
            }

            @Override
            public void onExitConfirm() {
                onDestoryListener.success();
            }
        });
    }

    /**
     * 登录回调
     */
    public static interface OnLoginCallback {
        void success(String userName, String vivoOpenId, String authToken);

        void failure(int code);
    }

    /**
     * 退出回调
     */
    public static interface OnDestoryListener {
        void success();

        void failure(int code);
    }

    /**
     * 获取订单回调
     */
    public static interface OnQueryPurchasesListener {
        /**
         * Receives the SDK's missed-order list unchanged, as a raw List.
         */
        void success(List orderVos);

        void failure(int code, String message);
    }
}
