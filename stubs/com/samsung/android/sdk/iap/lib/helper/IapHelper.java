/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. It answers as a store where
 * nothing is paid: the owned list is empty, every payment ends as cancelled, a consume consumes nothing.
 * Nothing here switches it to paid: only test code may set the private flag sPaid (by reflection), so that a payment reaches the callers'
 * success path. Callbacks arrive on the main thread.
 */
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IapHelper {
    public static final int IAP_ERROR_NONE = 0;
    public static final int IAP_PAYMENT_IS_CANCELED = 1;

    private static IapHelper sInstance;
    /** Owned, unconsumed purchases: purchase id -> purchase JSON. */
    private static final Map<String, String> sOwned = new LinkedHashMap<>();
    private static boolean sPaid;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowErrorDialog = true;

    public static synchronized IapHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IapHelper();
        }
        return sInstance;
    }

    public void setShowErrorDialog(boolean showErrorDialog) {
        mShowErrorDialog = showErrorDialog;
    }

    public void startPayment(String itemId, String passThroughParam, OnPaymentListener listener) {
        String json = null;
        synchronized (sOwned) {
            if (sPaid) {
                String purchaseId = UUID.randomUUID().toString();
                try {
                    json = new JSONObject()
                            .put("mItemId", itemId)
                            .put("mPurchaseId", purchaseId)
                            .put("mPaymentId", UUID.randomUUID().toString())
                            .put("mPurchaseDate", String.valueOf(System.currentTimeMillis()))
                            .put("mPassThroughParam", passThroughParam)
                            .put("mIsConsumable", true)
                            .toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sOwned.put(purchaseId, json);
            }
        }
        PurchaseVo purchase = json == null ? null : new PurchaseVo(json);
        ErrorVo error = purchase == null
                ? new ErrorVo(IAP_PAYMENT_IS_CANCELED, "Payment canceled")
                : new ErrorVo(IAP_ERROR_NONE, "");
        mHandler.post(() -> listener.onPayment(error, purchase));
    }

    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        ArrayList<OwnedProductVo> owned = new ArrayList<>();
        synchronized (sOwned) {
            for (String json : sOwned.values()) {
                owned.add(new OwnedProductVo(json));
            }
        }
        mHandler.post(() -> listener.onGetOwnedProducts(new ErrorVo(IAP_ERROR_NONE, ""), owned));
    }

    /** purchaseIds: one or more purchase ids, comma separated; only owned ones are consumed. */
    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        ArrayList<ConsumeVo> consumed = new ArrayList<>();
        synchronized (sOwned) {
            for (String id : purchaseIds.split(",")) {
                if (sOwned.remove(id.trim()) != null) {
                    consumed.add(new ConsumeVo(0));
                }
            }
        }
        mHandler.post(() -> listener.onConsumePurchasedItems(new ErrorVo(IAP_ERROR_NONE, ""), consumed));
    }

    public void dispose() {
    }
}
