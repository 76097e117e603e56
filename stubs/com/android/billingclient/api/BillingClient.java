/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. It answers as a store where nothing is paid: the connection is set up,
 * the account owns no purchases, every purchase flow ends as cancelled by the user, and a consume finds
 * nothing to consume. Nothing here switches it to paid: only test code may set the private flag sPaid (by reflection), so that a purchase reaches
 * the callers' success path. Callbacks arrive on the main thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** Owned, unconsumed purchases and the purchase history: the store's, so shared by every client. */
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> sHistory = new ArrayList<>();
    private static boolean sPaid;

    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (sOwned) {
            return new Purchase.PurchasesResult(new ArrayList<>(sOwned));
        }
    }

    /** The store has no catalogue here: each id asked for is answered with details naming it, without a price. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.mSkus) {
            list.add(new SkuDetails(sku));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        synchronized (sOwned) {
            if (sPaid) {
                try {
                    JSONObject json = new JSONObject()
                            .put("orderId", "GPA." + UUID.randomUUID())
                            .put("packageName", mContext.getPackageName())
                            .put("productId", params.mSkuDetails.getSku())
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 0)
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .put("acknowledged", false)
                            .put("obfuscatedAccountId", params.mAccountId)
                            .put("obfuscatedProfileId", params.mProfileId);
                    // No signing key exists here, so the purchase carries no signature.
                    purchase = new Purchase(json.toString(), "");
                } catch (JSONException e) {
                    return result(BillingResponseCode.ERROR);
                }
                sOwned.add(purchase);
                sHistory.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            }
        }
        List<Purchase> bought = new ArrayList<>();
        if (purchase != null) {
            bought.add(purchase);
        }
        mHandler.post(() -> mListener.onPurchasesUpdated(
                result(bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK),
                bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = false;
        synchronized (sOwned) {
            for (Iterator<Purchase> it = sOwned.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.getPurchaseToken())) {
                    it.remove();
                    consumed = true;
                }
            }
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records;
        synchronized (sOwned) {
            records = new ArrayList<>(sHistory);
        }
        mHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }
}
