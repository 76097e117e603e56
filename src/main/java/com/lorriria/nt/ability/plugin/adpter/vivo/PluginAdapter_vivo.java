/*
 * Connects the shared plugin layer to the vivo union SDK through VivoPay. Each public operation
 * runs its body through activity.runOnUiThread, creates the shared VivoPay if needed, calls the
 * matching VivoPay method, and turns results into the plugin's Result or Msg types. Failure codes
 * go through getSubMsgCodeByOriginCode, using the table added in setDefaultMsg. Some codes in that
 * table come from the SDK; others are made up by VivoPay itself.
 */
package com.lorriria.nt.ability.plugin.adpter.vivo;

import android.app.Activity;
import android.content.Context;

import com.lorriria.core.Callback;
import com.lorriria.nt.ability.PluginAdapter;
import com.lorriria.nt.ability.plugin.login.Msg_login;
import com.lorriria.nt.ability.plugin.login.Plugin_login;
import com.lorriria.nt.ability.plugin.pay.Msg_pay;
import com.lorriria.nt.ability.plugin.pay.Plugin_pay;
import com.lorriria.util.LogUtil;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.List;

public class PluginAdapter_vivo extends PluginAdapter {

    private VivoPay mVivoPay;

    public PluginAdapter_vivo() {
        super();
        classPath2CheckEnabled = "com.vivo.unionsdk.open.VivoUnionSDK";
        name = "vivo";
    }

    /**
     * Returns the shared VivoPay; the first call initializes the SDK and registers the
     * missed-order handler.
     */
    private void doInit(Activity activity) {
        mVivoPay = VivoPay.getInstance(activity);
    }

    @Override
    protected void setDefaultMsg(Context context) {
        // Codes -1 to -100 are payment results from the SDK. -200 (exit cancelled), 1000 (query
        // threw) and 2000 (login cancelled) are raised by VivoPay itself.
        super.setDefaultMsg(context);
        mDefaultMsg.put(-1, "payment_result_code_cancel");
        mDefaultMsg.put(-2, "payment_result_code_failed_other");
        mDefaultMsg.put(-3, "payment_result_code_invalid_params");
        mDefaultMsg.put(-100, "payment_result_code_unknown");
        mDefaultMsg.put(-200, "user_cancel_exit");
        mDefaultMsg.put(1000, "query_purchases_error");
        mDefaultMsg.put(2000, "on_vivo_account_login_cancel");
    }

    public void login(final Activity activity, Plugin_login.Opt_login opt, final Callback<Plugin_login.Result_login> callback) {
        // On the UI thread runOnUiThread runs the block at once; from any other thread it posts
        // the block, so the callback can fire after login returns.
        activity.runOnUiThread(()->{
            if (mVivoPay == null) {
                doInit(activity);
            }
            if (mVivoPay != null) {
                mVivoPay.login(activity, new VivoPay.OnLoginCallback() {
                    @Override
                    public void success(String userName, String vivoOpenId, String authToken) {
                        // The constructor order is userName, vivoOpenId, authToken, the same order
                        // VivoPay.OnLoginCallback delivers them.
                        callback.success(new Plugin_login.Result_login(new UserInfo(userName, vivoOpenId, authToken)));
                    }

                    @Override
                    public void failure(int code) {
                        callback.fail(new Msg_login(getSubMsgCodeByOriginCode(code)));
                    }
                });
            }
        });
    }

    public void pay(final Activity activity, Plugin_pay.Opt_pay opt, final Callback<Plugin_pay.Result_pay> callback) {
        activity.runOnUiThread(()->{
            if (mVivoPay == null) {
                doInit(activity);
            }
            if (mVivoPay != null) {
                // The amount becomes a string by concatenation, so 600 becomes "600". The
                // arguments follow VivoPay.pay's positional order.
                mVivoPay.pay(activity, opt.appId, opt.orderNo, opt.productName, opt.productDesc, "" + opt.amount, opt.vivoSignature, opt.extuid, opt.callbackUrl, opt.roleId, opt.extInfo, new VivoPayCallback() {

                    @Override
                    public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                        LogUtil.log("vivo", "onVivoPayResult");
                        // A resultCode of 0 means success. Any other code is mapped, so -1 becomes
                        // the "payment_result_code_cancel" entry.
                        if (resultCode == 0) {
                            callback.success(new Plugin_pay.Result_pay(orderResultInfo));
                        } else {
                            callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(resultCode)));
                        }
                    }
                });
            }
        });
    }

    public void consume(Activity activity, Plugin_pay.Opt_consume opt, final Callback<Plugin_pay.Result_consume> callback) {
        activity.runOnUiThread(()->{
            if (mVivoPay == null) {
                doInit(activity);
            }
            if (mVivoPay != null) {
                // reportOrderComplete returns no result here, so success with value 1 is reported
                // as soon as the call returns.
                mVivoPay.consume(opt.purchaseToken, opt.isReOrder);
                callback.success(new Plugin_pay.Result_consume(1));
            }
        });
    }

    public void queryPurchases(Activity activity, Plugin_pay.Opt_queryPurchases opt, final Callback<Plugin_pay.Result_queryPurchases> callback) {
        activity.runOnUiThread(()->{
            if (mVivoPay == null) {
                doInit(activity);
            }
            if (mVivoPay != null) {
                // The purchase list arrives later through the missed-order handler registered in
                // VivoPay.init, not from this call.
                mVivoPay.queryPurchases(activity, opt.vivoOpenId, new VivoPay.OnQueryPurchasesListener() {
                    @Override
                    public void success(List purchasesList) {
                        callback.success(new Plugin_pay.Result_queryPurchases(purchasesList));
                    }

                    @Override
                    public void failure(int code, String msg) {
                        // Unlike the other failures, this one forwards the message text along with
                        // the mapped code.
                        callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(code), msg));
                    }
                });
            }
        });
    }

    public void destroy(Activity activity, Plugin_pay.Opt_destroy opt, final Callback<Plugin_pay.Result_destroy> callback) {
        activity.runOnUiThread(()->{
            if (mVivoPay == null) {
                doInit(activity);
            }
            if (mVivoPay != null) {
                // Cancelling the exit dialog yields -200, which maps to "user_cancel_exit";
                // confirming it reports Result_destroy(1).
                mVivoPay.destory(activity, new VivoPay.OnDestoryListener() {
                    @Override
                    public void success() {
                        callback.success(new Plugin_pay.Result_destroy(1));
                    }

                    @Override
                    public void failure(int code) {
                        callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(code)));
                    }
                });
            }
        });
    }

    /**
     * Holds the three values from the SDK's account callback; constructor argument order differs
     * from field order.
     */
    public static class UserInfo {
        public String vivoOpenId;
        public String authToken;
        public String userName;

        public UserInfo(String userName, String vivoOpenId, String authToken) {
            this.vivoOpenId = vivoOpenId;
            this.authToken = authToken;
            this.userName = userName;
        }
    }
}
