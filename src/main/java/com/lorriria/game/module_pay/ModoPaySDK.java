/*
 * Static entry point for in-app payment across several stores, holding one helper per store in
 * static fields and routing calls to it by platform name. The newer Google helper is created by
 * register or Register, and the Samsung helper by Register. The older Google helper exists only
 * once the server answers registerOld with a product list and public key. Purchases made through
 * that older helper are then verified with the server by googlePaySuccess or googlePlaySuccess.
 * These call the helper's two cancel methods, consume the product and report currency and amount.
 * webviewPay instead opens a web checkout page built from a query string.
 */
package com.lorriria.game.module_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lorriria.game.library_base.BuildConfig;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.GoogleInitModel;
import com.lorriria.game.library_base.bean.GooglePayModel;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_pay.google.GooglePayUtil;
import com.lorriria.game.module_pay.oldGoogle.GooglePlayUtil;
import com.lorriria.game.module_pay.samsung.SamsungPayUtil;
import com.lorriria.game.module_pay.util.Purchase;
import com.lorriria.game.module_pay.util.SkuDetails;
import com.lorriria.game.module_pay.webview.ModoPayWebViewActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModoPaySDK {
    /**
     * Created lazily by getInstances and reused afterwards; the instance methods only read static
     * fields, so any instance behaves the same.
     */
    public static ModoPaySDK modoPaySDK;
    /**
     * Older Google helper, null until registerOld gets a successful reply with data. googlePay,
     * queryInventoryAsync, getSkuDetails and onActivityResult skip it while null, but the two
     * verification methods use it directly and must run only after it exists.
     */
    private static GooglePlayUtil mGooglePlayUtil;
    private static SamsungPayUtil mSamsungPayUtil;
    /**
     * Newer Google helper: register always replaces it, while Register with platform_google sets
     * it only when it is still null.
     */
    private static GooglePayUtil mGooglePayUtil;
    private static List<String> mSkuList;
    private static String base64EncodedPublicKey;
    /**
     * Preference key whose stored value is sent as report-uuid by webviewPay.
     */
    private static final String UUID_KEY = "UUID";

    public static ModoPaySDK getInstances() {
        if (modoPaySDK == null) {
            modoPaySDK = new ModoPaySDK();
        }
        return modoPaySDK;
    }

    /**
     * Replaces any earlier helper, so the latest activity and callback take effect; registerV2
     * instead keeps the first one it created.
     */
    public static void register(Activity activity,ModoPayCallback callback) {
        mGooglePayUtil = new GooglePayUtil(activity,callback);
    }

    /**
     * register, or Register with platform_google, must have run first, since mGooglePayUtil is
     * used here without a null check.
     */
    public static void googlePayV2(String productId,String orderNo,String extra){
        mGooglePayUtil.querySkuDetailsAndPurchaseAsync(productId,orderNo,extra);
    }

    /**
     * Returns at once; the helper, SKU list and public key are set only when the reply has a body,
     * a success flag and non-null data. A network failure or any other reply leaves them null and
     * reports nothing to the caller.
     */
    public static void registerOld(Context context,String androidSecondPkId) {
        //查询商品id
        ModoLoginHttp.getInstance().googleInitRN(context, androidSecondPkId, new Callback<ModoBaseJson<GoogleInitModel>>() {
            @Override
            public void onResponse(Call<ModoBaseJson<GoogleInitModel>> call, Response<ModoBaseJson<GoogleInitModel>> response) {
                if (response.body() != null) {
                    ModoBaseJson<GoogleInitModel> body = response.body();
                    if (body.isSuccess()) {
                        GoogleInitModel data = body.getData();
                        if (data != null) {
                            mSkuList = data.getItemList();
                            base64EncodedPublicKey = data.getPublicKey();
                            mGooglePlayUtil = new GooglePlayUtil(context,base64EncodedPublicKey,mSkuList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson<GoogleInitModel>> call, Throwable t) {

            }
        });
    }

    public static void googlePay(Activity activity,Context context,String productId,String orderId) {
        if (mGooglePlayUtil != null) {
            mGooglePlayUtil.buy(activity,context,productId,orderId);
        }
    }

    /**
     * The order name and notify URL are encoded; the other values are joined as they are, so they
     * must already be valid in a query string. extra is appended as is and must begin with & to add
     * its own parameters.
     */
    public static void webviewPay(Context context,String cpOrderId,String openid,String appid,String orderName,String orderAmount,String notifyUrl,String signature,
                                     String timestamp,String productId,String extra){
        // Example: cpOrderId A1 and orderName Gem Pack give cpOrderId=A1&...&orderName=Gem%20Pack.
        // The token, clid, v-prefixed build version name, platform=Android, the stored report-uuid
        // and area=1 are always added before extra.
        String parameter="cpOrderId="+cpOrderId+
                "&openid="+openid+
                "&appid="+appid+
                "&orderName="+Uri.encode(orderName)+
                "&orderAmount="+orderAmount+
                "&notifyUrl="+Uri.encode(notifyUrl)+
                "&signature="+signature+
                "&timestamp="+timestamp+
                "&productId="+productId+
                "&token="+ ModoUtil.getToken()+
                "&clid="+ModoUtil.getClid()+
                "&pkVersion="+"v"+BuildConfig.VERSION_NAME+
                "&platform="+"Android"+
                "&report-uuid="+ SPUtil.getInstance(context).getString(UUID_KEY)+
                "&area="+"1"+
                extra;
        // Adds a slash only when the base URL lacks a trailing one, so pay/init is never joined
        // with a doubled or missing slash; the base must be non-empty, or charAt(-1) throws.
        if (ModoContents.BASE_URL.charAt(ModoContents.BASE_URL.length()-1) == '/'){
            ModoPayWebViewActivity.show(context, ModoContents.BASE_URL + "pay/init?"+parameter);
        }else {
            ModoPayWebViewActivity.show(context, ModoContents.BASE_URL + "/pay/init?"+parameter);
        }
    }

    public static void queryInventoryAsync() {
        if (mGooglePlayUtil != null) {
            mGooglePlayUtil.queryInventoryAsync();
        }
    }

    /**
     * Returns null while the older helper is missing; otherwise it returns whatever that helper
     * gives for productId.
     */
    public static SkuDetails getSkuDetails(String productId) {
        SkuDetails skuDetails = null;
        if (mGooglePlayUtil != null) {
            skuDetails = mGooglePlayUtil.getSkuDetails(productId);

        }
        return skuDetails;
    }

    /**
     * Sends the purchase's signature and original JSON to the server for verification and needs
     * the older helper to exist. A reply with a null body changes nothing and calls neither
     * callback method. A network failure runs the two cancel methods but also calls neither
     * callback method.
     */
    public static void googlePaySuccess(Context context, String orderId, String signature, String originalJson, GooglePayCallback googlePayCallback) {
        ModoLoginHttp.getInstance().googlePayRN(context, orderId, signature, originalJson, new Callback<GooglePayModel>() {
            @Override
            public void onResponse(Call<GooglePayModel> call, Response<GooglePayModel> response) {
                if (response.body() != null) {
                    mGooglePlayUtil.cancleLooperSdkSign();
                    mGooglePlayUtil.cancleNotifyPay();
                    // Status 0 means the server accepted the purchase: productId is read from the
                    // store's original JSON, the product is consumed, and success receives the
                    // currency and order amount. If the JSON has no productId, the exception skips
                    // both the consume and the callback, though the success log line still runs.
                    if (response.body().getStatus() == 0){
                        try {
                            JSONObject jsonObject = new JSONObject(originalJson);
                            String productId = jsonObject.getString("productId");
                            mGooglePlayUtil.consumeAsync(productId,orderId);
                            googlePayCallback.success(response.body().getData().getCurrency(),response.body().getData().getOrderAmount());
                            Log.i("consumeSuccess",orderId);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        Log.i("后台返回支付状态","后台返回支付成功");
                    }else {
                        // Any non-zero status passes the server's message to failed, turned into
                        // text so a null message becomes the string null.
                        googlePayCallback.failed(String.valueOf(response.body().getMsg()));
                        Log.i("failOrderId",orderId);
                    }
                }
            }
            @Override
            public void onFailure(Call<GooglePayModel> call, Throwable t) {
                mGooglePlayUtil.cancleLooperSdkSign();
                mGooglePlayUtil.cancleNotifyPay();
            }
        });
    }

    /**
     * Only request code 10001 is forwarded to the older helper; other codes are ignored, as is any
     * call while the helper is null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (mGooglePlayUtil != null) {
                mGooglePlayUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Same flow as googlePaySuccess, but the order id is read from preferences under orderUuid, so
     * it must be stored before the purchase completes. Signature and original JSON come from the
     * Purchase.
     */
    public static void googlePlaySuccess(Context context, Purchase purchase,GooglePayCallback googlePayCallback) {
        String orderId = SPUtil.getInstance(context).getString("orderUuid");
        String signature = purchase.getSignature();
        String originalJson = purchase.getOriginalJson();
        ModoLoginHttp.getInstance().googlePayRN(context, orderId, signature, originalJson, new Callback<GooglePayModel>() {
            @Override
            public void onResponse(Call<GooglePayModel> call, Response<GooglePayModel> response) {
                if (response.body() != null) {
                    mGooglePlayUtil.cancleLooperSdkSign();
                    mGooglePlayUtil.cancleNotifyPay();
                    if (response.body().getStatus() == 0){
                        try {
                            JSONObject jsonObject = new JSONObject(originalJson);
                            String productId = jsonObject.getString("productId");
                            mGooglePlayUtil.consumeAsync(productId,orderId);
                            googlePayCallback.success(response.body().getData().getCurrency(),response.body().getData().getOrderAmount());
                            Log.i("consumeSuccess",orderId);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        Log.i("后台返回支付状态","后台返回支付成功");
                    }else {
                        googlePayCallback.failed(String.valueOf(response.body().getMsg()));
                        Log.i("failOrderId",orderId);
                    }
                }
            }
            @Override
            public void onFailure(Call<GooglePayModel> call, Throwable t) {
                mGooglePlayUtil.cancleLooperSdkSign();
                mGooglePlayUtil.cancleNotifyPay();
            }
        });
    }

    public static GooglePayUtil getGooglePayUtil() {
        return mGooglePayUtil;
    }

    /**
     * 注册支付平台
     */
    public static void Register(Activity activity, String platform, ModoPayCallback callback) {
        // Unknown platform names do nothing, and a repeated call for a platform keeps the first
        // helper and its callback.
        registerV2(activity, platform, callback);
    }

    /**
     * Receives the server's verification result; price carries the order amount from the response
     * data.
     */
    public interface GooglePayCallback {
        void success(String currency,double price);
        void failed(String msg);
    }

    private static void registerV2(Activity activity, String platform,ModoPayCallback callback) {
        // A null platform makes this String switch throw NullPointerException.
        switch (platform) {
            case "platform_google":
                if (mGooglePayUtil == null) {
                    mGooglePayUtil = new GooglePayUtil(activity,callback);
                }
                break;
            case "platform_samsung":
                if (mSamsungPayUtil == null) {
                    mSamsungPayUtil = new SamsungPayUtil(activity,callback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * orderId is ignored.
     */
    public void Pay(String productId, String cpOrderId, String orderId, String platform) {
        pay(productId, cpOrderId, platform);
    }

    /**
     * Only platform_samsung acts here; the google and mycard cases are no-ops, and a missing
     * Samsung helper is skipped without any report.
     */
    private void pay(String productId, String cpOrderId, String platform) {
        switch (platform) {
            case "platform_google":
                break;
            case "platform_mycard":
                break;
            case "platform_samsung":
                if (mSamsungPayUtil != null) {
                    mSamsungPayUtil.pay(productId, cpOrderId);
                }
                break;
            default:
                break;
        }
    }

    public void QueryReplenishment(String platform) {
        queryReplenishment(platform);
    }

    /**
     * Only the Samsung helper is asked to query supplements; other platforms and a missing helper
     * do nothing.
     */
    public void queryReplenishment(String platform) {
        switch (platform) {
            case "platform_google":
                break;
            case "platform_mycard":
                break;
            case "platform_samsung":
                if (mSamsungPayUtil != null) {
                    mSamsungPayUtil.querySupplement();
                }
                break;
            default:
                break;
        }
    }

    public void ConsumeOrder(String platform, String purchaseId) {
        consumeOrder(platform, purchaseId);
    }

    /**
     * As in pay, only Samsung consumes purchaseId; the other platforms return without effect.
     */
    public void consumeOrder(String platform, String purchaseId) {
        switch (platform) {
            case "platform_google":

                break;
            case "platform_mycard":

                break;
            case "platform_samsung":
                if (null != mSamsungPayUtil)
                    mSamsungPayUtil.consumeOrder(purchaseId);
                break;
            default:
                break;
        }
    }

}
