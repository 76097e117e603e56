/*
 * Connects the generic pay plugin to the Meizu SDK. login, pay and destroy each fetch the shared
 * MeizuPay on first use, run the SDK call on the activity's UI thread, and turn listener results
 * into plugin Result objects. Failures become Msg objects whose code comes from
 * getSubMsgCodeByOriginCode. setDefaultMsg adds message keys for the Meizu result codes and for
 * code 102, which MeizuPay uses for a cancelled exit.
 */
package com.lorriria.nt.ability.plugin.adpter.meizu;

import android.app.Activity;
import android.content.Context;

import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.lorriria.core.Callback;
import com.lorriria.nt.ability.PluginAdapter;
import com.lorriria.nt.ability.plugin.login.Msg_login;
import com.lorriria.nt.ability.plugin.login.Plugin_login;
import com.lorriria.nt.ability.plugin.pay.Msg_pay;
import com.lorriria.nt.ability.plugin.pay.Plugin_pay;

public class PluginAdapter_meizu extends PluginAdapter<Plugin_pay> {
    private MeizuPay mMeizuPay;

    public PluginAdapter_meizu() {
        classPath2CheckEnabled = "com.meizu.gamesdk.online.core.MzGameCenterPlatform";
        name = "meizu";
    }

    private void doInit(Context context) {
        // getInstance keeps one MeizuPay, so repeated calls return the same object and the SDK is
        // initialized only when it is first created.
        mMeizuPay = MeizuPay.getInstance(context);
    }

    @Override
    protected void setDefaultMsg(Context context) {
        // Base defaults are put first, so the entries below are added after them and win on any
        // shared key.
        super.setDefaultMsg(context);
        mDefaultMsg.put(0,"pay_success");
        mDefaultMsg.put(-1,"pay_use_sms");
        mDefaultMsg.put(1,"pay_error_network_error");
        mDefaultMsg.put(2,"pay_error_cancel");
        mDefaultMsg.put(3,"pay_error_bad_request");
        mDefaultMsg.put(4,"pay_error_auth_error");
        mDefaultMsg.put(5,"pay_error_game_verify_error");
        mDefaultMsg.put(6,"pay_error_code_duplicate_pay");
        // Codes 6 and 7 share the same message key.
        mDefaultMsg.put(7,"pay_error_code_duplicate_pay");
        mDefaultMsg.put(100,"pay_error_service_not_available");
        mDefaultMsg.put(101,"pay_error_exception");
        // 102 is not a code from the SDK callback. It is the value MeizuPay reports when the user
        // cancels exiting.
        mDefaultMsg.put(102,"code_sdk_continue");
        mDefaultMsg.put(103,"login_account_error");
    }

    public void login(Activity activity, Plugin_login.Opt_login opt_login, Callback<Plugin_login.Result_login> callback) {
        // The instance is created on first use from the calling activity, so no separate init call
        // is needed before login, pay or destroy.
        if (mMeizuPay == null) {
            doInit(activity);
        }
        if(mMeizuPay != null){
            // The SDK call is posted to the UI thread, so this method returns at once and the
            // callback runs later.
            activity.runOnUiThread(() -> {
                mMeizuPay.login(activity, new MeizuPay.OnLoginListener() {
                    @Override
                    public void success(MzAccountInfo mzAccountInfo) {
                        callback.success(new Plugin_login.Result_login(mzAccountInfo));
                    }

                    @Override
                    public void failure(int code, String message) {
                        // Login failures carry the SDK message text along with the translated
                        // code, while pay and destroy failures pass only the code.
                        callback.fail(new Msg_login(getSubMsgCodeByOriginCode(code),message));
                    }
                });
            });
        }
    }

    public void pay(Activity activity, Plugin_pay.Opt_pay opt_pay, Callback<Plugin_pay.Result_pay> callback) {
        if (mMeizuPay == null) {
            doInit(activity);
        }
        if(mMeizuPay != null){
            activity.runOnUiThread(() -> {
                // Every Opt_pay field is forwarded in MeizuPay.pay's parameter order, and a
                // mismatch here would silently put values into the wrong MzBuyInfo fields.
                mMeizuPay.pay(activity, opt_pay.appId, opt_pay.orderNo, opt_pay.uid, opt_pay.productId, opt_pay.productSubject, opt_pay.productBody, opt_pay.productUnit, opt_pay.amount, opt_pay.productPerPrice, opt_pay.totalPrice, opt_pay.createTime, opt_pay.payType, opt_pay.userInfo, opt_pay.sign, opt_pay.signType, opt_pay.buyCount, new MeizuPay.OnPayListener() {
                    @Override
                    public void success(MzBuyInfo mzBuyInfo) {
                        callback.success(new Plugin_pay.Result_pay(mzBuyInfo));
                    }

                    @Override
                    public void failure(int code) {
                        // The raw SDK pay code is translated before it reaches the callback.
                        callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(code)));
                    }
                });
            });
        }
    }

    public void destroy(Activity activity, Plugin_pay.Opt_destroy opt, Callback<Plugin_pay.Result_destroy> callback) {
        if (mMeizuPay == null) {
            doInit(activity);
        }
        if(mMeizuPay != null){
            activity.runOnUiThread(() -> {
                mMeizuPay.destory(activity, new MeizuPay.OnDestoryListener() {
                    @Override
                    public void success() {
                        // Success is reported with the fixed value 1, the same value as the SDK's
                        // exit-success code.
                        callback.success(new Plugin_pay.Result_destroy(1));
                    }

                    @Override
                    public void failure(int code) {
                        // Only a cancelled exit reaches this method, always with code 102, because
                        // other exit codes produce no callback at all.
                        callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(code)));
                    }
                });
            });
        }
    }
}
