/*
 * Wraps the Oppo game SDK (GameCenterSDK) behind one shared object that offers login, payment,
 * role-data reporting and exit. getInstance builds the object on first use, and building it
 * initializes the SDK, so the other methods rely on getInstance having run first. Each method
 * hands the SDK's asynchronous results to a caller-supplied listener. Login chains two SDK calls
 * and turns the second call's JSON into an ssoid and a URL-encoded token.
 */
package com.lorriria.nt.ability.plugin.adpter.oppo;

import android.app.Activity;
import android.content.Context;

import com.lorriria.modolibrary.R;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class OppoPay {

    /**
     * Cached instance returned by getInstance; it is shared across the process because it is
     * static.
     */
    private static OppoPay mOppoPay;

    /**
     * The first call creates the instance, which initializes the SDK with this context. Later
     * calls return the cached object and ignore their context.
     */
    public static OppoPay getInstance(Context context) {
        if (mOppoPay == null) {
            synchronized (OppoPay.class) {
                mOppoPay = new OppoPay(context);
            }
        }
        return mOppoPay;
    }

    public OppoPay(Context context) {
        init(context);
    }

    public void init(Context context) {
        // The app secret comes from a string resource, so it must be defined in the app's
        // resources before the SDK can start.
        GameCenterSDK.init(context.getString(R.string.oppo_app_secret), context);
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param onLoginCallback
     */
    public void login(Activity activity, final OnLoginCallback onLoginCallback) {
        // Login runs in two steps: doLogin, then doGetTokenAndSsoid once doLogin succeeds. A
        // failure at either step reaches onLoginCallback.failure with the code first and the
        // message second, the reverse of the SDK's order.
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            public void onSuccess(String resultMsg) {
                GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        try {
                            // resultMsg is read as JSON with "token" and "ssoid" keys. If parsing
                            // fails or a key is missing, the catch still reports success, but with
                            // empty ssoid and token and the raw resultMsg.
                            JSONObject jsonObject = new JSONObject(resultMsg);
                            String token = jsonObject.getString("token");
                            String ssoid = jsonObject.getString("ssoid");
                            try {
                                // Only the token is URL-encoded, so a "+" in it becomes "%2B";
                                // ssoid passes through unchanged. Java requires every platform to
                                // support UTF-8, so this catch does not fire in practice.
                                token = URLEncoder.encode(token, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            onLoginCallback.success(ssoid, token, resultMsg);
                        } catch (Exception e) {
                            onLoginCallback.success("", "", resultMsg);
                        }
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        onLoginCallback.failure(resultCode, resultMsg);
                    }
                });
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                onLoginCallback.failure(resultCode, resultMsg);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param activity        调用支付的Activity
     * @param orderNo         商户订单号
     * @param attach          附带信息
     * @param amount          支付金额
     * @param productName     商品名称
     * @param productDesc     商品描述
     * @param callbackUrl     回调通知地址
     * @param onPayCallback
     */
    public void pay(Activity activity, String orderNo, String attach, final int amount, String productName, String productDesc, String callbackUrl, ApiCallback onPayCallback) {
        // Order number, attach and amount go into the constructor; the other fields are set
        // afterwards. The SDK reports the result straight to onPayCallback.
        PayInfo payInfo = new PayInfo(orderNo, attach, amount);
        payInfo.setProductDesc(productDesc);
        payInfo.setProductName(productName);
        payInfo.setCallbackUrl(callbackUrl);
        GameCenterSDK.getInstance().doPay(activity, payInfo, onPayCallback);
    }

    /**
     * 上报角色数据
     *
     * @param activity 当前调用的Activity
     * @param roleId   游戏角色id
     * @param roleName 游戏角色名
     * @param roleLevel    游戏角色等级
     * @param realmId      服务器id
     * @param realmName    服务器名称
     * @param chapter      游戏关卡名称
     * @param apiCallback  回调接口
     */
    public void doReportUserGameInfoData(Activity activity, String roleId, String roleName, int roleLevel, String realmId, String realmName, String chapter, final ApiCallback apiCallback) {
        // roleId is already a String, so String.valueOf turns a null roleId into the text "null"
        // rather than throwing.
        ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(String.valueOf(roleId), roleName, roleLevel, realmId, realmName, chapter, null);
        GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                apiCallback.onSuccess(result);
            }
            @Override
            public void onFailure(String msg, int code) {
                apiCallback.onFailure(msg, code);
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void destroy(Activity activity, OnDestoryListener onDestoryListener) {
        // The SDK's exit callback is bound to onDestoryListener.success, so this path reports only
        // through success.
        GameCenterSDK.getInstance().onExit(activity, onDestoryListener::success);
    }

    /**
     * 登录回调
     */
    public static interface OnLoginCallback {
        void success(String ssoid, String token, String resultMsg);

        void failure(int code, String msg);
    }

    /**
     * 退出回调
     */
    public static interface OnDestoryListener {
        void success();

        void failure(int code);
    }
}
