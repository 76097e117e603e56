/*
 * Wraps the Samsung in-app purchase helper for the pay module, with the constructor getting the
 * shared helper and a PaymentAdapter that forwards purchase outcomes to the caller's
 * ModoPayCallback. pay starts a purchase, and querySupplement re-posts owned purchases on the
 * EventBus so they can be handled again. consumeOrder consumes the purchases named by a JSON
 * string, and destory disposes the helper, after which the other methods should not be called.
 */
package com.lorriria.game.module_pay.samsung;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_pay.BaseModoPay;
import com.lorriria.game.module_pay.ModoPayCallback;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SamsungPayUtil extends BaseModoPay {

    private IapHelper mIapHelper;
    private PaymentAdapter mPaymentAdapter;

    public SamsungPayUtil(Activity activity, ModoPayCallback callback) {
        mIapHelper = IapHelper.getInstance(activity.getApplicationContext());
        // close Samsung Iap result dialog for error
        mIapHelper.setShowErrorDialog(false);
        mPaymentAdapter = new PaymentAdapter(activity, mIapHelper, callback);
    }

    public void pay(String itemId, String passThroughParam) {
        if (mIapHelper != null && mPaymentAdapter != null) {
            // Error dialogs are off by default from the constructor and are turned on only for a
            // payment, and PaymentAdapter switches them off again when the payment reports an
            // error.
            mIapHelper.setShowErrorDialog(true);
            mIapHelper.startPayment(itemId, passThroughParam, mPaymentAdapter);
        }
    }

    public void querySupplement() {
        // Each owned product in the result becomes its own Message, with what set to
        // EVENT_UNCONSUME_BILL and the product JSON as obj; an error result or an empty list posts
        // nothing.
        mIapHelper.getOwnedList("all", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList) {
                if (null != errorVo && errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
                    if (null != ownedList && ownedList.size() > 0) {
                        for (int i = 0; i < ownedList.size(); i++) {
                            OwnedProductVo product = ownedList.get(i);
                            // post each owned product as a query-order event
                            Message message = new Message();
                            message.what = EventBusConstant.EVENT_UNCONSUME_BILL;
                            message.obj = product.getJsonString();
                            EventBus.getDefault().post(message);
                        }
                    }
                }
            }
        });
    }

    public void consumeOrder(String jsonString) {
        // The result is only logged, so no ModoPayCallback hears whether consumption succeeded.
        mIapHelper.consumePurchasedItems(jsonString, new OnConsumePurchasedItemsListener() {
            @Override
            public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> list) {
                Log.d("TAG", "onConsumePurchasedItems: ");
            }
        });
    }

    public void destory() {
        if (mIapHelper != null) mIapHelper.dispose();
    }
}
