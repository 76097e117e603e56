/*
 * Wraps the Meizu game center SDK for login, online payment, SDK exit and the floating game bar.
 * Each SDK callback code is turned into a success or failure call on a small listener interface.
 * getInstance keeps one shared object, whose constructor initializes the platform with the app id
 * and key read from string resources. The game bar is created separately by
 * createMzGameBarPlatform, and the lifecycle and show/hide methods do nothing until it exists.
 */
package com.lorriria.nt.ability.plugin.adpter.meizu;

import android.app.Activity;
import android.content.Context;

import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.lorriria.modolibrary.R;

public class MeizuPay {

    /**
     * Shared instance returned by getInstance, created on the first call.
     */
    private static MeizuPay mMeizuPay;

    //游戏平台类
    private MzGameBarPlatform mzGameBarPlatform;

    public interface OnLoginListener {
        void success(MzAccountInfo mzAccountInfo);

        void failure(int code, String message);
    }

    public interface OnPayListener {
        void success(MzBuyInfo mzBuyInfo);

        void failure(int code);
    }

    public interface OnDestoryListener {
        void success();

        void failure(int code);
    }

    /**
     * Returns the cached instance, so the context passed on later calls is ignored once one
     * exists.
     */
    public static MeizuPay getInstance(Context context) {
        if (mMeizuPay == null) {
            synchronized (MeizuPay.class) {
                mMeizuPay = new MeizuPay(context);
            }
        }
        return mMeizuPay;
    }

    public MeizuPay(Context context) {
        init(context);
    }

    /**
     * Must run before login, payOnline or exitSDK. The constructor calls it, so any instance from
     * getInstance is already initialized.
     */
    public void init(Context context) {
        MzGameCenterPlatform.init(context,
                context.getResources().getString(R.string.meizu_app_id),
                context.getResources().getString(R.string.meizu_app_key));
    }

    public void login(Activity activity, OnLoginListener listener) {
        // SDK code 0 passes the account info to success. Any other code goes to failure with the
        // SDK's third callback value as the message.
        MzGameCenterPlatform.login(activity, (code, info, data) -> {
            if (code != 0) {
                listener.failure(code, data);
            } else {
                listener.success(info);
            }
        });
    }

    public void pay(Activity activity,
                    String app_id,
                    String orderNo,
                    long uid,
                    String productId,
                    String productSubject,
                    String productBody,
                    String productUnit,
                    int amount,
                    String productPerPrice,
                    String totalPrice,
                    long createTime,
                    int payType,
                    String userInfo,
                    String sign,
                    String signType,
                    int buyCount,
                    OnPayListener listener) {
        // Copies the order fields into an MzBuyInfo bundle. Both amount and buyCount are passed to
        // setBuyCount, with buyCount set later in the chain. sign and signType are forwarded as
        // given and are not computed here.
        MzGameCenterPlatform.payOnline(activity, new MzBuyInfo()
                        .setBuyCount(amount)
                        .setCpUserInfo(userInfo)
                        .setOrderAmount(totalPrice)
                        .setOrderId(orderNo)
                        .setPerPrice(productPerPrice)
                        .setProductBody(productBody)
                        .setProductId(productId)
                        .setProductSubject(productSubject)
                        .setProductUnit(productUnit)
                        .setSign(sign)
                        .setSignType(signType)
                        .setCreateTime(createTime)
                        .setAppid(String.valueOf(app_id))
                        .setUserUid(String.valueOf(uid))
                        .setPayType(payType)
                        .setBuyCount(buyCount)
                        .toBundle(),
                (code, b, message) -> {
                    // On code 0 the bundle the SDK returns is rebuilt as MzBuyInfo. Any other code
                    // is passed to failure as is, without translation.
                    if (code == 0) {
                        listener.success(MzBuyInfo.fromBundle(b));
                    } else {
                        listener.failure(code);
                    }
                });
    }

    public void destory(Activity activity, OnDestoryListener listener) {
        MzGameCenterPlatform.exitSDK(activity, (code, message) -> {
            // 1: 退出成功；2: 取消退出
            if (code == 1) {
                listener.success();
            } else if (code == 2) {
                //code_sdk_continue
                listener.failure(102);
            }
        });
    }

    /******************************************** gameBar *********************************************/

    /**
     * 创建MzGameBarPlatform
     *
     * @param activity the host Activity
     */
    public void createMzGameBarPlatform(Activity activity) {
        // Each call replaces the field with a new bar object, and its create step runs at once, so
        // this belongs in the activity's create phase.
        mzGameBarPlatform = new MzGameBarPlatform(activity, 1);
        //以下是生命周期函数，请在被监视的Activity的相应生命周期函数中调用
        mzGameBarPlatform.onActivityCreate();

    }

    /**
     * The Activity arguments of these lifecycle methods are not used, and each method does nothing
     * if no bar has been created.
     */
    public void GameBarPlatformResume(Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityResume();
        }
    }

    public void GameBarPlatformPause(Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityPause();
        }
    }

    public void GameBarPlatformDestory(Activity activity) {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityDestroy();
        }
    }

    /**
     * 展示游戏盒子
     */
    public void showGameBar() {
        // Has no effect before createMzGameBarPlatform has run.
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.showGameBar();
        }
    }

    /**
     * 隐藏游戏盒子
     */
    public void hideGameBar() {
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.hideGameBar();
        }
    }
}
