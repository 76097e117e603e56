/*
 * Wraps the Google Play Billing client for one-time in-app products. initialize builds the client
 * and starts the connection, and must run before the query, purchase, consume and destroy methods,
 * which use the activity and client it stores. Most of those methods first pass through
 * checkBillReady, which checks that the store app is installed and the client is ready. This
 * object is registered as the client's purchase and consume listener and forwards both results to
 * the listeners set by the caller. Pending purchases become PurchaseBean objects by pairing each
 * Purchase with its SkuDetails, looked up one product at a time.
 */
package com.lorriria.game.module_pay.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorriria.game.library_base.utils.PhoneUtils;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.library_base.widget.MyAlertDialog;
import com.lorriria.game.module_pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 谷歌支付管理类
 * <p>
 * 支付相关API
 * BillingClient：初始化变量
 * BillingFlowParams：准备购买变量
 * Purchase：购买对象
 * SkuDetailsParams：查询商品SKU参数
 * BillingResult：返回结果
 * ConsumeParams 商品订单参数
 * <p>
 * 自定义错误码：
 * 10000：当前设备没有安装Google应用或支付未初始化好
 */
public class GoogleBillingManager implements PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Package of the Play Store app, used both by the install check and as the target of the
     * app-settings screen.
     */
    private static final String GOOGLE_PACKET_NAME = "com.android.vending";
    /**
     * Returned by checkBillReady both when the store is missing and when the client is not ready,
     * so the two cases differ only in their debug message.
     */
    private static final int SELF_DEFINE_ERROR = 10000;

    /**
     * BillingClient
     */
    private BillingClient mBillingClient;

    /**
     * activity
     */
    private Activity mActivity;

    /**
     * 支付结果监听
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener;

    /**
     * 结束监听
     */
    private ConsumeResponseListener mConsumeResponseListener;

    /**
     * Receives every update that reaches onPurchasesUpdated; while unset, updates are dropped.
     */
    public void setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        this.mPurchasesUpdatedListener = listener;
    }

    /**
     * Receives the outcome of each consumeAsync call through onConsumeResponse; while unset,
     * outcomes are dropped.
     */
    public void setConsumeResponseListener(ConsumeResponseListener listener) {
        this.mConsumeResponseListener = listener;
    }

    /**
     * 初始化
     *
     * @param activity
     * @param callback
     */
    public void initialize(Activity activity, final InitializeCallback callback) {
        mActivity = activity;
        // setListener(this) routes every purchase update through onPurchasesUpdated below,
        // whichever method started the purchase.
        mBillingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup is only logged; the callback still gets the result and decides
                // what to do.
                if (!isBillResultSuccess(billingResult)) {
                    Log.e(GoogleBillingManager.this.getClass().getSimpleName(), billingResult.getDebugMessage());
                }
                if (callback != null) {
                    callback.onResult(billingResult);
                }
            }

            // No reconnection is attempted here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * 查询所有未处理的交易
     *
     * @param activeIfNotReady true 表示如果没有初始化好,是否提示用户
     */
    public Purchase.PurchasesResult queryAllPurchases(final QueryPurchaseCallback callback, final boolean activeIfNotReady) {
        // Passing true shows a toast when billing is not ready; on failure the method returns null
        // and the callback never runs.
        BillingResult billingResult = checkBillReady(activeIfNotReady);
        if (isBillResultSuccess(billingResult)) {
            //未完成或活动的购买商品信息
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // With no pending purchases the callback is not invoked at all.
            if (result != null && result.getPurchasesList() != null && result.getPurchasesList().size() > 0) {
                //存在交易记录,完善信息
                List<PurchaseBean> purchaseBeanList = new ArrayList<>();
                for (final Purchase purchase : result.getPurchasesList()) {
                    querySkuDetailsAsync(purchase.getSku(), (detailsResult, list) -> {
                        SkuDetails skuDetails = null;
                        if (list != null && list.size() > 0) {
                            skuDetails = list.get(0);
                        }
                        purchaseBeanList.add(billPurchaseToBean(purchase, skuDetails));
                        // The callback fires once, after the last detail lookup returns: with 3
                        // purchases, the list reaches size 3 on the third listener call.
                        if (purchaseBeanList.size() == result.getPurchasesList().size() && callback != null) {
                            callback.onResult(purchaseBeanList);
                        }
                    });
                }
            }
            // The returned result comes from a fresh query, separate from the one used to build
            // the beans.
            return mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        } else {
            return null;
        }
    }

    /**
     * 查询所有未处理的交易并消耗
     *
     * @param activeIfNotReady true 表示如果没有初始化好,是否提示用户
     */
    public BillingResult consumeAllAsync(final ConsumeCallback callback, final boolean activeIfNotReady) {
        // Consumption is left to the caller: this only selects beans and passes each eligible one
        // to the callback.
        queryAllPurchases(purchaseBeans -> {
            for (PurchaseBean bean : purchaseBeans) {
                // Only purchases in the PURCHASED state that are not yet acknowledged are
                // reported; pending or acknowledged ones are skipped.
                if (!bean.isAcknowledged() && bean.getPurchaseState() == Purchase.PurchaseState.PURCHASED && callback != null) {
                    callback.onResult(bean);
                }
            }
        }, activeIfNotReady);
        // Reports readiness without a toast; any toast was already decided by activeIfNotReady
        // inside queryAllPurchases.
        return checkBillReady(false);
    }


    /**
     * 查询商品详情并且 callback 回调
     *
     * @param productId
     */
    public void querySkuDetailsAsync(String productId, SkuDetailsResponseListener listener) {
        // If billing is not ready, a toast is shown and the listener is never called.
        BillingResult billingResult = checkBillReady(true);
        if (isBillResultSuccess(billingResult)) {
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(builder.build(), listener);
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
        querySkuDetailsAsync(productId, (billingResult, list) -> {
            // Only the first returned detail is used, since the query asks for a single product
            // id.
            if (isBillResultSuccess(billingResult) && list.size() > 0) {
                launchPurchaseFlow(list.get(0), orderNo, extra);
            } else {
                // The "Q" prefix marks a failure in the detail query, which sets it apart from the
                // purchase-update codes shown by GooglePayUtil.
                ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_pay_fail) + "(code=Q" + billingResult.getResponseCode() + ")");
            }
        });
    }


    /**
     * 开始支付流程
     *
     * @param skuDetails
     * @param orderNo    游戏订单id 透传
     * @param extra      游戏订单额外参数 透传
     */
    private void launchPurchaseFlow(SkuDetails skuDetails, String orderNo, String extra) {
        // Any exception while launching is printed, and the caller receives no result.
        try {
            BillingResult billingResult = checkBillReady(true);
            if (isBillResultSuccess(billingResult)) {
                BillingResult flowResult = mBillingClient.launchBillingFlow(mActivity,
                        BillingFlowParams.newBuilder().setObfuscatedAccountId(orderNo)
                                .setObfuscatedProfileId(extra)
                                .setSkuDetails(skuDetails)
                                .build());
                flowResult.getResponseCode();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 检查是否可以购买
     *
     * @param activeIfNotReady 如果没有初始化好,是否提示用户
     * @return 可以购买时返回 OK 结果，否则返回自定义错误结果
     */
    private BillingResult checkBillReady(boolean activeIfNotReady) {

        // The store check runs first, so a device without the store reports that message even when
        // the client is also not ready.
        if (!isInstallGoogleStore(mActivity)) {
            String des = mActivity.getResources().getString(R.string.google_not_install);
            if (activeIfNotReady) {
                ToastUtil.showMsg(mActivity, des);
            }
            return createBillResult(SELF_DEFINE_ERROR, des);
        }

        if (mBillingClient == null || !mBillingClient.isReady()) {
            String des = mActivity.getResources().getString(R.string.google_init_failure);
            if (activeIfNotReady) {
                ToastUtil.showMsg(mActivity, des);
            }
            return createBillResult(SELF_DEFINE_ERROR, des);
        }
        // Success carries an empty debug message.
        return createBillResult(BillingClient.BillingResponseCode.OK, "");
    }

    /**
     * 创建账单结果
     *
     * @param code
     * @param msg
     * @return
     */
    private BillingResult createBillResult(int code, String msg) {
        return BillingResult.newBuilder()
                .setResponseCode(code)
                .setDebugMessage(msg)
                .build();
    }


    /**
     * 查询支付结果是否成功
     *
     * @param billingResult
     * @return true 表示成功， false 表示失败
     */
    public boolean isBillResultSuccess(BillingResult billingResult) {
        // Only OK counts as success; every other code, including SELF_DEFINE_ERROR, is a failure.
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 支付订单更新监听
     *
     * @param billingResult 返回结果
     * @param list          购买对象
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (mPurchasesUpdatedListener != null) {
            mPurchasesUpdatedListener.onPurchasesUpdated(billingResult, list);
        }
    }

    /**
     * 结束订单
     * 消耗型（consumable）商品需要在消耗操作后才能再次购买。
     *
     * @param purchaseBean
     */
    public void consumeAsync(PurchaseBean purchaseBean) {
        // Unlike the query methods, this checks readiness directly and does not check whether the
        // store is installed.
        if (mBillingClient.isReady()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            //purchaseToken（必须）此字段指定用户购买商品时为其分配的唯一标识符
            builder.setPurchaseToken(purchaseBean.getPurchaseToken());
            // Passing this delivers the result to onConsumeResponse, which forwards it to
            // mConsumeResponseListener.
            mBillingClient.consumeAsync(builder.build(), this);
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }

    /**
     * 结束订单回调
     *
     * @param billingResult
     * @param purchaseToken
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (mConsumeResponseListener != null) {
            mConsumeResponseListener.onConsumeResponse(billingResult, purchaseToken);
        }
    }

    /**
     * 该方法可以检查设备相对于特定事务类型的 Google Play 结算功能支持。
     *
     * @param skuType 要检查的功能类型
     * @return
     */
    public BillingResult isFeatureSupported(String skuType) {
        return mBillingClient.isFeatureSupported(skuType);
    }

    /**
     * 断开与 Google Play 的连接
     */
    public void destroy() {
        //如果应用不再需要建立的连接，则可以调用 endConnection 方法取消连接
        mBillingClient.endConnection();
    }

    /**
     * 查询购买记录
     */
    public void queryPurchaseHistoryAsync() {
        if (mBillingClient.isReady()) {
            mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (billingResult, purchaseHistoryRecords) -> {
                if (isBillResultSuccess(billingResult)) {
                    if (purchaseHistoryRecords != null) {
                        for (PurchaseHistoryRecord record : purchaseHistoryRecords) {
                        }
                    }
                }
            });
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }


    /**
     * 判断设备上是否安装 Google Play 商店客户端
     *
     * @param context
     * @return
     */
    public static boolean isInstallGoogleStore(Activity context) {
        // Only checks whether the store package is installed.
        return PhoneUtils.checkApkExist(context, GOOGLE_PACKET_NAME);
    }


    /**
     * 弹框提示用户并打开 Google Play 商店的应用设置页
     *
     * @param activity
     */
    public static void openGoogleStoreSetting(Activity activity) {
        // The dialog's one button opens the system app-details screen for the store package; if
        // the activity cannot start, the error is printed.
        new MyAlertDialog(activity).builder()
                .setTitle(activity.getResources().getString(R.string.modo_tip_text))
                .setMsg(activity.getResources().getString(R.string.google_tip_setting))
                .setNegativeButton(activity.getResources().getString(R.string.define), v -> {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", GOOGLE_PACKET_NAME, null));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show();
    }


    /**
     * 账单结构转平台订单结构
     *
     * @param purchase
     * @param skuDetails
     * @return
     */
    public PurchaseBean billPurchaseToBean(Purchase purchase, SkuDetails skuDetails) {
        // Copies the Purchase fields into the platform bean; the currency, price and title are
        // filled only when skuDetails is non-null, so beans whose lookup returned nothing lack
        // them.
        PurchaseBean purchaseBean = new PurchaseBean();
        purchaseBean.setOrderId(purchase.getOrderId());
        purchaseBean.setAcknowledged(purchase.isAcknowledged());
        purchaseBean.setAutoRenewing(purchase.isAutoRenewing());
        purchaseBean.setOriginalJson(purchase.getOriginalJson());
        purchaseBean.setPackageName(purchase.getPackageName());
        purchaseBean.setSignature(purchase.getSignature());
        purchaseBean.setPurchaseState(purchase.getPurchaseState());
        purchaseBean.setPurchaseTime(purchase.getPurchaseTime());
        purchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        purchaseBean.setSku(purchase.getSku());
        // Stores the Purchase object's hashCode, not a value taken from the purchase data.
        purchaseBean.setHashCode(purchase.hashCode());
        if (skuDetails != null) {
            purchaseBean.setCurrency(skuDetails.getPriceCurrencyCode());
            purchaseBean.setOrder_amount(skuDetails.getPrice());
            purchaseBean.setOrder_name(skuDetails.getTitle());
        }
        purchaseBean.setAccountIdentifiers(purchase.getAccountIdentifiers());
        return purchaseBean;
    }


    /**
     * Receives the connection setup result, whether or not it is OK.
     */
    public interface InitializeCallback {
        void onResult(BillingResult billingResult);
    }


    /**
     * Receives the full list of pending purchase beans at once.
     */
    public interface QueryPurchaseCallback {
        void onResult(List<PurchaseBean> list);
    }

    /**
     * Called once per pending purchase selected by consumeAllAsync.
     */
    public interface ConsumeCallback {
        void onResult(PurchaseBean bean);
    }


}
