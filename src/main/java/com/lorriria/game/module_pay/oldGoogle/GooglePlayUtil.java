/*
 * Owns one BillingClient, connected in the constructor. Once setup succeeds, queryInventoryAsync
 * fills mSkuDetailsMap and feeds owned purchases to handlePurchase. Purchases made through buy
 * reach handlePurchase through the client's listener. handlePurchase checks state and signature,
 * stores the purchase by sku for consumeAsync, and starts a self-reposting Runnable on the
 * main-thread handler. At most one loop of each kind (buy, inventory) is scheduled: a new one
 * cancels the previous one of its kind, and cancleNotifyPay or cancleLooperSdkSign stop them. buy
 * needs the inventory query to have described the product first.
 */
package com.lorriria.game.module_pay.oldGoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_pay.ModoPaySDK;
import com.lorriria.game.module_pay.util.Purchase;
import com.lorriria.game.module_pay.util.SkuDetails;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older Google Play path (ModoPaySDK.registerOld): the product list and the app's public key come
 * from the server. Each purchase whose signature the key verifies is sent to the server
 * (ModoPaySDK.googlePlaySuccess), again every 10 s until the server answers, and is consumed once the
 * server accepts it. A purchase without a valid signature goes no further.
 */
public class GooglePlayUtil {
    private static final String TAG = GooglePlayUtil.class.getSimpleName();
    /**
     * Milliseconds between resends: 10 s.
     */
    private static final long RESEND_DELAY = 10000;

    private final Context mContext;
    private final String mPublicKey;
    private final List<String> mSkuList;
    private final BillingClient mBillingClient;
    /**
     * Main-looper handler, so repeated resends run on the main thread whatever thread started
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, com.android.billingclient.api.SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * Keyed by sku, so a second purchase of the same product replaces the first until consumeAsync
     * removes it.
     */
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();
    // Resends a purchase found unconsumed in the inventory
    private Runnable mLooperSdkSign;
    // Resends a purchase just made through buy
    private Runnable mNotifyPay;

    /**
     * The result of each server report is only logged; the resend loop keeps running until one of
     * the cancel methods stops it.
     */
    private final ModoPaySDK.GooglePayCallback mGooglePayCallback = new ModoPaySDK.GooglePayCallback() {
        @Override
        public void success(String currency, double price) {
            Log.i(TAG, "pay success: " + currency + " " + price);
        }

        @Override
        public void failed(String msg) {
            Log.e(TAG, "pay failed: " + msg);
        }
    };

    public GooglePlayUtil(Context context, String publicKey, List<String> skuList) {
        mContext = context;
        mPublicKey = publicKey;
        mSkuList = skuList;
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    // A cancelled or failed flow, or OK with no list, is only logged, and nothing
                    // is sent to the server.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (com.android.billingclient.api.Purchase purchase : purchases) {
                            handlePurchase(purchase, true);
                        }
                    } else {
                        Log.i(TAG, "purchase not made, code " + billingResult.getResponseCode());
                    }
                })
                .build();
        // startConnection is asynchronous, so the inventory is queried only when setup finishes
        // OK. A disconnect triggers nothing here.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryInventoryAsync();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Keeps the order id under "orderUuid" (googlePlaySuccess reads it there) and starts the store's
     * purchase flow. A product the inventory query has not described yet is not sold.
     */
    public void buy(Activity activity, Context context, String productId, String orderId) {
        // The order id is stored before the product check, so it is kept even when the sale is
        // refused.
        SPUtil.getInstance(context).putString("orderUuid", orderId);
        com.android.billingclient.api.SkuDetails skuDetails = mSkuDetailsMap.get(productId);
        if (skuDetails == null) {
            Log.e(TAG, "buy: unknown product " + productId);
            return;
        }
        mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(orderId)
                .build());
    }

    /**
     * Describes the server's products and sends every owned, unconsumed purchase to the server.
     */
    public void queryInventoryAsync() {
        // When the client is not ready the whole query is skipped. The setup callback calls this
        // once the connection is OK.
        if (!mBillingClient.isReady()) return;
        // Only INAPP products are described. The answer arrives asynchronously, so the map may
        // still be empty right after this returns.
        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(mSkuList)
                .setType(BillingClient.SkuType.INAPP).build(), (billingResult, list) -> {
            if (list != null) {
                for (com.android.billingclient.api.SkuDetails skuDetails : list) {
                    mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
            }
        });
        // queryPurchases answers synchronously from the client's cache and lists owned purchases
        // that are not yet consumed.
        List<com.android.billingclient.api.Purchase> owned = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        if (owned != null) {
            for (com.android.billingclient.api.Purchase purchase : owned) {
                handlePurchase(purchase, false);
            }
        }
    }

    public SkuDetails getSkuDetails(String productId) {
        com.android.billingclient.api.SkuDetails skuDetails = mSkuDetailsMap.get(productId);
        // Returns null for a product not yet described; otherwise only the sku and price text are
        // copied into the module's SkuDetails.
        return skuDetails == null ? null : new SkuDetails(skuDetails.getSku(), skuDetails.getPrice());
    }

    private void handlePurchase(com.android.billingclient.api.Purchase storePurchase, boolean fromBuy) {
        // Pending and other non-PURCHASED states are skipped.
        if (storePurchase.getPurchaseState() != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) return;
        if (!verifyPurchase(storePurchase.getOriginalJson(), storePurchase.getSignature())) {
            Log.e(TAG, "purchase signature not verified: " + storePurchase.getOrderId());
            return;
        }
        Purchase purchase;
        try {
            // Parses the original JSON; a parse error stops here, before the purchase is stored or
            // sent.
            purchase = new Purchase(storePurchase.getOriginalJson(), storePurchase.getSignature());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Stored before the first report, so consumeAsync can find it once the server accepts the
        // purchase.
        mPurchaseMap.put(purchase.getSku(), purchase);
        // The runnable reposts itself after each report, so it repeats until it is removed from
        // mHandler.
        Runnable resend = new Runnable() {
            @Override
            public void run() {
                ModoPaySDK.googlePlaySuccess(mContext, purchase, mGooglePayCallback);
                mHandler.postDelayed(this, RESEND_DELAY);
            }
        };
        if (fromBuy) {
            // Stops the previous loop of the same kind first, so at most one buy loop and one
            // inventory loop are scheduled.
            cancleNotifyPay();
            mNotifyPay = resend;
        } else {
            cancleLooperSdkSign();
            mLooperSdkSign = resend;
        }
        // The first report goes out at once on the caller's thread; repeats follow every
        // RESEND_DELAY on the main thread.
        resend.run();
    }

    /**
     * Checks the store's signature of the purchase JSON with the app's public key (RSA, SHA1).
     */
    private boolean verifyPurchase(String signedData, String signature) {
        // A missing key or signature counts as not verified.
        if (TextUtils.isEmpty(mPublicKey) || TextUtils.isEmpty(signature)) return false;
        try {
            // The key is base64 X.509 SubjectPublicKeyInfo; any decode, key or signature error
            // lands in the catch and returns false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "verifyPurchase: " + e.getMessage());
            return false;
        }
    }

    /**
     * Removing the scheduled run and clearing the field ends the inventory loop; it does nothing
     * when no loop is running.
     */
    public void cancleLooperSdkSign() {
        if (mLooperSdkSign != null) {
            mHandler.removeCallbacks(mLooperSdkSign);
            mLooperSdkSign = null;
        }
    }

    public void cancleNotifyPay() {
        if (mNotifyPay != null) {
            mHandler.removeCallbacks(mNotifyPay);
            mNotifyPay = null;
        }
    }

    public void consumeAsync(String productId, String orderId) {
        // remove makes this one-shot per product: a second call for the same product, or a call
        // before handlePurchase has stored it, does nothing. orderId is used only in the log line.
        Purchase purchase = mPurchaseMap.remove(productId);
        if (purchase == null) return;
        // The consume result is only logged; a failed consume is not retried here.
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getToken()).build(),
                (billingResult, token) -> Log.i(TAG, "consume " + orderId + ": " + billingResult.getResponseCode()));
    }

    /**
     * The billing client delivers purchase results to its listener itself, so the request code
     * ModoPaySDK forwards needs nothing more here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
