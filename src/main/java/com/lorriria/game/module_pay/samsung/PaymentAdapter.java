package com.lorriria.game.module_pay.samsung;

import android.app.Activity;
import android.util.Log;

import com.lorriria.game.module_pay.ModoPayCallback;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

public class PaymentAdapter extends ItemDefine implements OnPaymentListener, OnConsumePurchasedItemsListener {

    private final String TAG = PaymentAdapter.class.getSimpleName();

    private Activity mActivity = null;
    private IapHelper mIapHelper = null;
    private String mPassThroughParam = "";
    private String mConsumedItemId = "";

    private ModoPayCallback mPayCallback;

    public PaymentAdapter(Activity activity, IapHelper iapHelper, ModoPayCallback callback) {
        this.mActivity = activity;
        this.mIapHelper = iapHelper;
        this.mPayCallback = callback;
    }

    /**
     * Callback used to notify results from IapHelper.consumePurchasedItems() method
     *
     * @param errorVo          An information of execution with a error result of IAP API. If error code is 0, it means success to request for your input of consuming item.
     * @param consumeList An ArrayList of consumed item status list corresponding to your input purchase ID list.
     */
    @Override
    public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeList) {
        if (errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
            if (consumeList != null) {
                try {
                    for (ConsumeVo vo : consumeList) {
                        if (vo.getStatusCode() == CONSUME_STATUS_SUCCESS) {
                            // The consuming item information is accurate; nothing to report.
                        }else {
                            // The consuming item information is abnormal.
                            Log.e(TAG, "onConsumePurchasedItems: statuscode "+vo.getStatusCode());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onConsumePurchasedItems: Exception "+e);
                }
            }
        } else {
            Log.e(TAG, "onConsumePurchasedItem: IAP_ERROR code[" + errorVo.getErrorCode() + "], message[" + errorVo.getErrorString() + "]");
        }
        mConsumedItemId = "";
    }

    @Override
    public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {

        if (null != errorVo && errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
            if (null != purchaseVo) {
                Log.d(TAG, purchaseVo.dump());
                mPayCallback.success(purchaseVo.getJsonString());
            } else {
                Log.e(TAG, "_purchaseVo: null");
                mPayCallback.failed("_purchaseVo: null");
            }
        }

        if (null != errorVo && errorVo.getErrorCode() != IapHelper.IAP_ERROR_NONE) {
            Log.e(TAG, errorVo.dump());
            mPayCallback.failed(errorVo.dump());
            mIapHelper.setShowErrorDialog(false);
        }
    }
}
