/*
 * Connects the shared plugin layer to the Oppo SDK through OppoPay. Each public operation creates
 * the shared OppoPay on its first use, calls the matching OppoPay method, and turns the SDK result
 * into the plugin's Result or Msg types. Failure codes pass through getSubMsgCodeByOriginCode, and
 * the code table it relies on is filled in setDefaultMsg. Each operation reports its outcome
 * through the given Callback after the SDK answers, not when the method returns.
 */
package com.lorriria.nt.ability.plugin.adpter.oppo;

import android.app.Activity;
import android.content.Context;

import com.lorriria.core.Callback;
import com.lorriria.nt.ability.PluginAdapter;
import com.lorriria.nt.ability.plugin.login.Msg_login;
import com.lorriria.nt.ability.plugin.login.Plugin_login;
import com.lorriria.nt.ability.plugin.pay.Msg_pay;
import com.lorriria.nt.ability.plugin.pay.Plugin_pay;
import com.nearme.game.sdk.callback.ApiCallback;

public class PluginAdapter_oppo extends PluginAdapter {

    /**
     * Set lazily by doInit the first time any operation runs, then reused by every later call.
     */
    private OppoPay mOppoPay;

    public PluginAdapter_oppo() {
        super();
        // These two fields identify the adapter to PluginAdapter: the SDK entry class name and the
        // short name "oppo".
        classPath2CheckEnabled = "com.nearme.game.sdk.GameCenterSDK";
        name = "oppo";
    }

    private void doInit(Context context) {
        // Returns the process-wide OppoPay; the first call also initializes the SDK with this
        // context.
        mOppoPay = OppoPay.getInstance(context);
    }

    @Override
    protected void setDefaultMsg(Context context) {
        // The base entries are added first, so a put here with the same key replaces the base
        // value. Keys are raw Oppo result codes, the same codes the failure callbacks below pass
        // to getSubMsgCodeByOriginCode.
        super.setDefaultMsg(context);
        mDefaultMsg.put(1001, "code_success");
        mDefaultMsg.put(1002, "error_orderid_repeat");
        mDefaultMsg.put(1003, "error_over_max_limit");
        mDefaultMsg.put(1004, "code_cancel");
        mDefaultMsg.put(1005, "code_result_unknown");
        mDefaultMsg.put(1007, "error_no_new_version");

        mDefaultMsg.put(1010, "error_pay_failed_other");
        mDefaultMsg.put(1012, "error_in_progress");
        mDefaultMsg.put(1100, "error_pay_fail");

        mDefaultMsg.put(1200, "error_sinagure_error");
        mDefaultMsg.put(1201, "error_absence_param");
        mDefaultMsg.put(5000, "error_amount_error");
        mDefaultMsg.put(5001, "error_system_error");
        mDefaultMsg.put(5002, "error_balance_not_enough");
        mDefaultMsg.put(5003, "error_param_invalid");
        mDefaultMsg.put(5004, "error_user_not_exists");
        mDefaultMsg.put(5005, "error_auth_failed");
        mDefaultMsg.put(5006, "error_merchant_orderid_repeat");
        mDefaultMsg.put(5555, "error_pay_failed");
        mDefaultMsg.put(30000, "error_query_balance_success");
        mDefaultMsg.put(30001, "error_query_balance_failed");
        mDefaultMsg.put(30002, "error_query_balance_unknown");
        mDefaultMsg.put(40000, "error_directpay_success");
        mDefaultMsg.put(40001, "error_directpay_failed");
        mDefaultMsg.put(40002, "error_directpay_unknown");
        mDefaultMsg.put(40003, "error_directpay_failed_unsafe");
        mDefaultMsg.put(50000, "error_query_order_success");
        mDefaultMsg.put(50001, "error_query_order_failed");
        mDefaultMsg.put(50002, "error_query_order_unknown");
    }

    /**
     * Initializes on demand, then hands the ssoid, token and raw SDK message, packed in a
     * UserInfo, to the caller.
     */
    public void login(Activity activity, Plugin_login.Opt_login opt, final Callback<Plugin_login.Result_login> callback) {
        if (mOppoPay == null) {
            doInit(activity);
        }
        if (mOppoPay != null) {
            mOppoPay.login(activity, new OppoPay.OnLoginCallback() {
                @Override
                public void success(String ssoid, String token, String resultMsg) {
                    callback.success(new Plugin_login.Result_login(new UserInfo(ssoid, token, resultMsg)));
                }

                @Override
                public void failure(int code, String msg) {
                    // The SDK's msg text is dropped; only the mapped code reaches the caller.
                    callback.fail(new Msg_login(getSubMsgCodeByOriginCode(code)));
                }
            });
        }
    }

    public void pay(Activity activity, Plugin_pay.Opt_pay opt, final Callback<Plugin_pay.Result_pay> callback) {
        if (mOppoPay == null) {
            doInit(activity);
        }
        if (mOppoPay != null) {
            // Arguments are positional and must match OppoPay.pay's order: orderNo, attach,
            // amount, productName, productDesc, callbackUrl.
            mOppoPay.pay(activity, opt.orderNo, opt.attach, opt.amount, opt.productName, opt.productDesc, opt.callbackUrl, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    // The caller receives the SDK's raw success string unparsed.
                    callback.success(new Plugin_pay.Result_pay(resultMsg));
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(resultCode)));
                }
            });
        }
    }

    public void reportUserGameInfo(Activity activity, Plugin_pay.Opt_reportUserGameInfo opt, final Callback<Plugin_pay.Result_reportUserGameInfo> callback) {
        if (mOppoPay == null) {
            doInit(activity);
        }
        if (mOppoPay != null) {
            mOppoPay.doReportUserGameInfoData(activity, opt.roleId, opt.roleName, opt.roleLevel, opt.realmId, opt.realmName, opt.chapter, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    // Success carries no result object. Failures use Msg_pay even though this is a
                    // reporting call, not a payment.
                    callback.success();
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(resultCode)));
                }
            });
        }
    }

    public void destroy(Activity activity, Plugin_pay.Opt_destroy opt, final Callback<Plugin_pay.Result_destroy> callback) {
        if (mOppoPay == null) {
            doInit(activity);
        }
        if (mOppoPay != null) {
            mOppoPay.destroy(activity, new OppoPay.OnDestoryListener() {
                @Override
                public void success() {
                    // Success is reported as Result_destroy(1). OppoPay.destroy routes the SDK's
                    // exit callback only to success.
                    callback.success(new Plugin_pay.Result_destroy(1));
                }

                @Override
                public void failure(int code) {
                    callback.fail(new Msg_pay(getSubMsgCodeByOriginCode(code)));
                }
            });
        }
    }

    /**
     * Holds login values as OppoPay delivers them: the token is already URL-encoded, and both
     * ssoid and token are empty strings if the SDK's JSON could not be read.
     */
    public static class UserInfo {
        public String ssoid;
        public String token;
        public String resultMsg;

        public UserInfo(String ssoid, String token, String resultMsg) {
            this.ssoid = ssoid;
            this.token = token;
            this.resultMsg = resultMsg;
        }
    }
}
