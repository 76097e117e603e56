/*
 * Connects the game's pay module to GoogleBillingManager. The constructor creates the manager,
 * starts its connection and installs listeners that turn each successful purchase into JSON for
 * ModoPayCallback.success and turn failures into toasts. Once setup reports OK, pending
 * unacknowledged purchases are sent through the same success callback. The public methods delegate
 * to the manager and return early when it is null.
 */
package com.lorriria.game.module_pay.google;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.module_pay.ModoPayCallback;
import com.lorriria.game.module_pay.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Pay
 */
public class GooglePayUtil {

    private GoogleBillingManager mGoogleBillingManager;
    /**
     * Serializes each PurchaseBean before it goes to ModoPayCallback.success.
     */
    private Gson mGson;

    public GooglePayUtil(Activity activity, ModoPayCallback callback) {
        mGson = new Gson();
        initGooglePay(activity, callback);
    }

    /**
     * 初始化
     *
     * @param activity
     * @param callback
     */
    private void initGooglePay(Activity activity, ModoPayCallback callback) {
        mGoogleBillingManager = new GoogleBillingManager();
        //初始化
        mGoogleBillingManager.initialize(activity, billingResult -> {
            if (mGoogleBillingManager.isBillResultSuccess(billingResult)) {
                // Pending purchases are checked without a toast, since setup has just reported OK.
                consumeAllAsync(activity, false, callback);
            }
        });

        //支付结果监听
        mGoogleBillingManager.setPurchasesUpdatedListener((billingResult, list) -> {
            // Each purchase gets its own detail lookup and its own success call, so a list of two
            // purchases gives two separate JSON callbacks.
            if (mGoogleBillingManager.isBillResultSuccess(billingResult) && list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    mGoogleBillingManager.querySkuDetailsAsync(purchase.getSku(), (detailsResult, skuDetailsList) -> {
                        SkuDetails skuDetails = null;
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            skuDetails = skuDetailsList.get(0);
                        }
                        PurchaseBean purchaseBean = mGoogleBillingManager.billPurchaseToBean(purchase, skuDetails);
                        callback.success(mGson.toJson(purchaseBean));
                    });
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR && TextUtils.isEmpty(billingResult.getDebugMessage())) {
                //错误码 ERROR 且无调试信息时，引导用户检查 Google 商店设置
                if (GoogleBillingManager.isInstallGoogleStore(activity)) {
                    //已安装 Google 商店时打开其设置页
                    GoogleBillingManager.openGoogleStoreSetting(activity);
                } else {
                    // The "N" prefix marks the case where the store is not installed.
                    ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_pay_fail) + "(code=N" + billingResult.getResponseCode() + ")");
                }
            } else {
                // Any other failure, including a user cancel, is shown with its raw response code.
                ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_pay_fail) + "(code=" + billingResult.getResponseCode() + ")");
            }
        });

        mGoogleBillingManager.setConsumeResponseListener((billingResult, purchaseToken) -> {
            // A successful consume produces no notification; only failures show a toast.
            if (!mGoogleBillingManager.isBillResultSuccess(billingResult)) {
                ToastUtil.showMsg(activity, activity.getResources().getString(R.string.google_tip_pay) + "(code=" + billingResult.getResponseCode() + ")");
            }
        });
    }


    /**
     * 查询所有未处理的交易并消耗
     *
     * @param checkBilling true 表示支付未就绪时提示用户
     */
    public void consumeAllAsync(Activity activity, boolean checkBilling, ModoPayCallback callback) {
        if (mGoogleBillingManager == null || activity == null) {
            return;
        }
        // Success callbacks may arrive later and more than once; the returned result only reflects
        // readiness at call time.
        BillingResult billingResult = mGoogleBillingManager.consumeAllAsync(bean -> {
            //未处理订单回调
            callback.success(mGson.toJson(bean));
        }, checkBilling);
        if (!mGoogleBillingManager.isBillResultSuccess(billingResult)) {
            // The debug message here is the localized text from checkBillReady, telling apart a
            // missing store from a client that is not ready.
            callback.failed(billingResult.getDebugMessage());
        }
    }

    /**
     * 查询所有未处理的交易
     */
    public void queryAllPurchases() {
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.queryAllPurchases(purchases -> {
                // Posts the bean list on the default EventBus as a Message whose what field is
                // EVENT_INQUIRE_OK, so subscribers must check what before casting obj.
                Message message = Message.obtain();
                message.what = EventBusConstant.EVENT_INQUIRE_OK;
                message.obj = purchases;
                EventBus.getDefault().post(message);
            }, false);
        }
    }

    /**
     * 查询商品详情并且开始支付流程
     *
     * @param productId 商品id
     * @param orderNo   游戏订单id 透传
     * @param extra     游戏订单额外参数 透传
     */
    public void querySkuDetailsAndPurchaseAsync(String productId, String orderNo, String extra) {
        // Silently does nothing if the manager was never created.
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.querySkuDetailsAndPurchaseAsync(productId, orderNo, extra);
        }
    }


    /**
     * Ends the billing connection; the manager is not usable for billing calls afterwards.
     */
    public void destroy() {
        if (mGoogleBillingManager != null) {
            mGoogleBillingManager.destroy();
        }
    }
}
