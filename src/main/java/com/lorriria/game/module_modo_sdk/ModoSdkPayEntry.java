/*
 * Forwards payment requests from the game to the pay module's ModoPaySDK class through
 * invokeMethod, and most methods first check mModoSdkConfiguration.isPay(). register installs
 * mModoSdkPayHandler, which turns a message whose obj is a String into PayICallback.success or
 * failed. pay, queryReplenishment and consumeOrder repeat their call once for each entry of
 * getPayModuleList(). The webview flow is separate: payByWebview stores its callback in
 * mWebviewPayCallback, and payByWebviewFinish later parses the JSON result and reports to that
 * callback. getSkuDetails is the one method that returns a value, which is null when pay is off or
 * the call fails.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lorriria.game.library_base.constants.ModoSdkConstant;
import com.lorriria.game.module_modo_sdk.bean.PayFinishBean;

/**
 * Bridge to com.lorriria.game.module_pay.ModoPaySDK, reached only by reflection. Every method that
 * checks isPay() returns without effect when pay is off. Reflection failures are printed and
 * swallowed, so callers never see an exception.
 */
public class ModoSdkPayEntry extends ModoSdkEntry {

    /**
     * Assigned in register, once per loop pass. It stays null until register runs with pay on and
     * a non-empty module list.
     */
    public static ModoSdkHandler mModoSdkPayHandler;

    /**
     * Gate used by register, registerOld, pay, queryReplenishment and consumeOrder. The other
     * public methods read isPay() directly, which has the same effect, and payByWebviewFinish
     * checks nothing.
     */
    private static boolean isEnableFunction() {
        return mModoSdkConfiguration.isPay();
    }

    public static void register(Activity activity, PayICallback callback) {
        if (!isEnableFunction()) return;

        // One Register call per configured pay module. An exception for one module is printed, and
        // the loop goes on to the next.
        for (String payModule : mModoSdkConfiguration.getPayModuleList()) {
            try {
                // Each pass builds a new handler and replaces the field, so after the loop the
                // field holds the handler made on the last pass. Every one of them wraps the same
                // callback.
                mModoSdkPayHandler = new ModoSdkHandler(activity) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Messages whose obj is not a String are ignored, and so are what values
                        // other than the two constants.
                        if (msg.obj instanceof String) {
                            String o = (String) msg.obj;
                            Log.d("TAG", "handleMessage: " + o);
                            // 0 = success, 1 = failure
                            if (msg.what == ModoSdkConstant.SdkModuleModel.PayModuleMessage.PAY_SUCCESS) {
                                callback.success(o);
                            } else if (msg.what == ModoSdkConstant.SdkModuleModel.PayModuleMessage.PAY_FAILED) {
                                callback.failed(o);
                            }
                        }
                    }
                };
                Object[] params = new Object[]{activity, payModule, new Object()};
                Class<?>[] paramTypes = new Class<?>[]{Activity.class, String.class, Object.class};
                invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "Register", params, paramTypes, "ModoPayCallback", "PayModuleName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Makes a single call with no per-module loop, unlike register. The app key goes straight to
     * ModoPaySDK.registerOld.
     */
    public static void registerOld(Context context, String appKey) {
        if (!isEnableFunction()) return;
        Object[] params = new Object[]{context, appKey};
        Class<?>[] paramTypes = new Class<?>[]{Context.class, String.class};
        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "registerOld", params, paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same three ids are sent once for every configured module, with the module name added as
     * the fourth argument. For example, with two modules Pay runs twice.
     */
    public static void pay(String productId, String cpOrderId, String orderId) {
        if (!isEnableFunction()) return;

        for (String payModule : mModoSdkConfiguration.getPayModuleList()) {

            Object[] params = new Object[]{productId, cpOrderId, orderId, payModule};
            Class<?>[] paramTypes = new Class<?>[]{String.class, String.class, String.class, String.class};

            try {
                // Uses invokeMethod rather than invokeStaticMethod, as queryReplenishment and
                // consumeOrder also do.
                invokeMethod.invokeMethod("com.lorriria.game.module_pay.ModoPaySDK", "Pay", params, paramTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The eleven values before callback go to ModoPaySDK.webviewPay in the same order. The outcome
     * comes back later through payByWebviewFinish.
     */
    public static void payByWebview(Context context, String cpOrderId, String openid, String appid,
                                    String orderName, String orderAmount, String notifyUrl, String signature, String timestamp,
                                    String productId, String extra, WebviewPayCallback callback) {
        if (!mModoSdkConfiguration.isPay()) return;
        try {
            // Stored before the reflective call, so the callback is kept even when that call
            // throws. A later payByWebview replaces it.
            mWebviewPayCallback = callback;
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "webviewPay",
                    new Object[]{context, cpOrderId, openid, appid, orderName, orderAmount, notifyUrl, signature, timestamp, productId, extra},
                    new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds only the most recent webview callback. It stays null until payByWebview runs with pay
     * on.
     */
    private static WebviewPayCallback mWebviewPayCallback;

    public static void payByWebviewFinish(String data) {
        // Does nothing when no webview callback has been stored.
        if (mWebviewPayCallback != null) {
            PayFinishBean payFinishBean = new Gson().fromJson(data, PayFinishBean.class);
            // Only the exact string "0" counts as success. For example, "1", "", "00" or a missing
            // field (null) all go to webviewPayFail.
            if ("0".equals(payFinishBean.orderStatus)) {
                mWebviewPayCallback.webviewPaySuccess(payFinishBean);
            } else {
                mWebviewPayCallback.webviewPayFail(payFinishBean);
            }
        }
    }

    private static void payByGoogle() {

    }

    private static void payBySamsung(String productId, String subject) {

    }

    /**
     * Receives the PayFinishBean parsed in payByWebviewFinish: success when its status is "0",
     * fail for any other status.
     */
    public interface WebviewPayCallback {

        void webviewPaySuccess(PayFinishBean payFinishBean);

        void webviewPayFail(PayFinishBean payFinishBean);
    }

    /**
     * Receives the String obj of a message to register's handler: success for PAY_SUCCESS and
     * failed for PAY_FAILED.
     */
    public interface PayICallback {
        void success(String msg);

        void failed(String msg);
    }

    /**
     * A single static call that is not repeated per pay module.
     */
    public static void googlePayV2(String productId, String orderNo, String extra) {
        if (!mModoSdkConfiguration.isPay()) return;

        Object[] params = new Object[]{productId, orderNo, extra};
        Class<?>[] paramTypes = new Class<?>[]{String.class, String.class, String.class};

        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "googlePayV2", params, paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes activity and context unchanged, as two separate arguments.
     */
    public static void googlePay(Activity activity, Context context, String productId, String orderId) {
        if (!mModoSdkConfiguration.isPay()) return;

        Object[] params = new Object[]{activity, context, productId, orderId};
        Class<?>[] paramTypes = new Class<?>[]{Activity.class, Context.class, String.class, String.class};

        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "googlePay", params, paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This log line comes before the isPay() check, so it is written even when pay is off.
        android.util.Log.d("TAG", "onActivityResult: 支付结果回调>>>>>>>>>>>>>>>>>>>");
        if (!mModoSdkConfiguration.isPay()) return;

        // The two int codes are boxed in params but declared as int.class, which matches the
        // target's primitive parameters.
        Object[] params = new Object[]{requestCode, resultCode, data};
        Class<?>[] paramTypes = new Class<?>[]{int.class, int.class, Intent.class};

        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "onActivityResult", params, paramTypes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty argument and type arrays select the no-argument queryInventoryAsync.
     */
    public static void queryInventoryAsync() {
        if (!mModoSdkConfiguration.isPay()) return;

        Object[] params = new Object[]{};
        Class<?>[] paramTypes = new Class<?>[]{};

        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "queryInventoryAsync", params, paramTypes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns whatever the reflective call yields, untyped. The result is null when pay is off or
     * the call throws.
     */
    public static Object getSkuDetails(String payLoad) {
        if (!mModoSdkConfiguration.isPay()) return null;

        Object[] params = new Object[]{payLoad};
        Class<?>[] paramTypes = new Class<?>[]{String.class};

        Object skuDetails = null;
        try {
            skuDetails = invokeMethod.invokeStaticMethod("com.lorriria.game.module_pay.ModoPaySDK", "getSkuDetails", params, paramTypes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return skuDetails;
    }

    /**
     * Calls QueryReplenishment once per configured module and passes only the module name.
     */
    public static void queryReplenishment() {
        if (!isEnableFunction()) return;

        for (String payModule : mModoSdkConfiguration.getPayModuleList()) {
            Object[] params = new Object[]{payModule};
            Class<?>[] paramTypes = new Class<?>[]{String.class};

            try {
                invokeMethod.invokeMethod("com.lorriria.game.module_pay.ModoPaySDK", "QueryReplenishment", params, paramTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Here the module name comes first and orderInfo second, the reverse of pay, where the module
     * name is last.
     */
    public static void consumeOrder(String orderInfo) {
        if (!isEnableFunction()) return;

        for (String payModule : mModoSdkConfiguration.getPayModuleList()) {
            Object[] params = new Object[]{payModule, orderInfo};
            Class<?>[] paramTypes = new Class<?>[]{String.class, String.class};

            try {
                invokeMethod.invokeMethod("com.lorriria.game.module_pay.ModoPaySDK", "consumeOrder", params, paramTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
