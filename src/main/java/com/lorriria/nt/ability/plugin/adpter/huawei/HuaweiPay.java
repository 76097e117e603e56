/*
 * Wraps the Huawei IAP client for consumable purchases. pay builds a purchase intent and opens the
 * cashier page, and the outcome arrives later through onActivityResult, so the host activity must
 * forward its results here. The listeners passed to pay are kept in fields so that this later
 * callback can reach them, and a second pay call replaces them. consume finishes a purchase by its
 * token. queryPurchases lists owned consumables still in the purchased state, so that unfinished
 * orders can be found and handled.
 */
package com.lorriria.nt.ability.plugin.adpter.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class HuaweiPay {

    /**
     * Set on each pay call and read later from the task callbacks and from onActivityResult, which
     * have no other way to reach the caller.
     */
    private onPayListener mPayOnSuccessListener;
    private OnFailureListener mPayOnFailureListener;

    // 请求码，标识startResolutionForResult发起的支付请求
    private static final int REQUEST_CODE_PAY = 6666;

    /**
     * 支付
     *
     * @param activity         支付的上下文
     * @param productId        商品 ID
     * @param priceType        商品类型
     * @param developerPayload 开发者要透传的信息
     */
    public void pay(Activity activity,
                    String productId,
                    int priceType,
                    String developerPayload,
                    onPayListener successListener,
                    OnFailureListener failureListener) {
        // Stored before the request is sent because the payment result may be reported from a
        // later onActivityResult call rather than from this method.
        this.mPayOnFailureListener = failureListener;
        this.mPayOnSuccessListener = successListener;

        PurchaseIntentReq req = new PurchaseIntentReq();
        // 商品ID
        req.setProductId(productId);
        // 商品类型
        req.setPriceType(priceType);
        // 透传信息
        req.setDeveloperPayload(developerPayload);

        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        // A successful task only means the intent was created. Payment starts only when the status
        // carries a resolution, and without one the result is reported as failure code 20001.
        task.addOnSuccessListener(result -> {
            Status status = result.getStatus();
            // 可拉起收银台时启动支付页面，结果在 onActivityResult 中返回
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(activity, REQUEST_CODE_PAY);
                } catch (IntentSender.SendIntentException e) {
                    // 拉起支付页面失败
                    Status s = new Status(20000);
                    mPayOnFailureListener.onFailure(new IapApiException(s));
                }
            } else {
                // createPurchaseIntent获取失败
                Status s = new Status(20001);
                mPayOnFailureListener.onFailure(new IapApiException(s));
            }
        }).addOnFailureListener(e -> mPayOnFailureListener.onFailure(e));
    }

    /**
     * 消耗已购买的商品
     *
     * @param activity            支付的上下文
     * @param purchaseToken       购买记录的purchaseToken
     * @param successListener     消耗成功监听
     * @param failureListener     失败监听
     */
    public void consume(Activity activity, String purchaseToken,
                        OnSuccessListener<ConsumeOwnedPurchaseResult> successListener,
                        OnFailureListener failureListener) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        // The caller's listeners are attached directly, so they receive the raw
        // ConsumeOwnedPurchaseResult or exception, and no state is kept between calls.
        task.addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    /**
     * 查询已购买但未消耗的消耗型商品(用于补单)
     *
     * @param activity      支付的上下文
     * @param queryListener 查询成功监听
     * @param failureListener 失败监听
     */
    public void queryPurchases(Activity activity, onQueryListener queryListener, OnFailureListener failureListener) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();

        // 0 消耗型商品
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(result -> {
            // An empty list is delivered, never null, when the result or its data list is null or
            // when no entry matches.
            List<InAppPurchaseData> purchases = new ArrayList<>();
            if (result != null && result.getInAppPurchaseDataList() != null) {
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                    try {
                        // Each entry is parsed into InAppPurchaseData. An entry that fails to
                        // parse is logged and skipped, so the rest of the list is still returned.
                        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                        // 只保留已购买状态的记录
                        if (inAppPurchaseData.getPurchaseState() == 0) {
                            purchases.add(inAppPurchaseData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            queryListener.OnSuccess(purchases);
        }).addOnFailureListener(failureListener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only results carrying REQUEST_CODE_PAY are handled, and all other request codes are
        // ignored, so the host can pass every activity result here.
        if (requestCode == REQUEST_CODE_PAY) {
            try {
                // A missing result intent is reported as failure code 20002 without any parsing.
                if (data == null) {
                    Status status = new Status(20002);
                    mPayOnFailureListener.onFailure(new IapApiException(status));
                    return;
                }
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
                // 根据支付结果进行相应处理
                switch (purchaseResultInfo.getReturnCode()) {
                    // If building InAppPurchaseData throws, the break is skipped and control falls
                    // through to default, which reports a failure whose status code is this return
                    // code, 0.
                    case 0:
                        // 支付成功
                        String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        try {
                            InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                            mPayOnSuccessListener.OnSuccess(purchaseData);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // Every non-zero return code becomes the status code of an IapApiException, so
                    // the failure listener sees the IAP code itself.
                    default:
                        Status s = new Status(purchaseResultInfo.getReturnCode());
                        mPayOnFailureListener.onFailure(new IapApiException(s));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the parsed purchase after a successful payment. As a consumable, it must still go
     * through consume with its purchase token.
     */
    public interface onPayListener {
        void OnSuccess(InAppPurchaseData inAppPurchaseData);
    }

    /**
     * Receives the list built by queryPurchases, filtered to purchased-state entries.
     */
    public interface onQueryListener {
        void OnSuccess(List<InAppPurchaseData> queryPurchases);
    }
}
