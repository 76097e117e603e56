/*
 * Wraps each ModoLoginService call. Each method builds the request bean or arguments, adds the
 * platform string, the v-prefixed version and often the token from ModoUtil, and enqueues the
 * call, so the Retrofit callback runs asynchronously. getService builds Retrofit lazily from
 * ModoUtil.getBaseUrl(), with Gson conversion and the shared OkHttp client. reSetRetrofit clears
 * both cached fields, so the next call rebuilds against the current base URL. The wrapper itself
 * is a lazily created single instance.
 */
package com.lorriria.game.library_common.http.login;

import android.content.Context;

import com.lorriria.game.library_base.BuildConfig;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.AddRoleLoginBean;
import com.lorriria.game.library_base.bean.CommonBean;
import com.lorriria.game.library_base.bean.ConfigBean;
import com.lorriria.game.library_base.bean.GoogleInitModel;
import com.lorriria.game.library_base.bean.GooglePayModel;
import com.lorriria.game.library_base.bean.GooglePlayBean;
import com.lorriria.game.library_base.bean.LoginAppIdBean;
import com.lorriria.game.library_base.bean.MessageBean;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.library_base.bean.OrderInitBean;
import com.lorriria.game.library_base.bean.OrderInitModel;
import com.lorriria.game.library_base.bean.ReportEventBean;
import com.lorriria.game.library_base.bean.ScreenShotBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayParamsBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayRespBean;
import com.lorriria.game.library_base.model.TokenCheckModel;
import com.lorriria.game.library_common.http.BaseHttp;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls of ModoLoginService on ModoContents.BASE_URL. The Retrofit client is built on first use;
 * reSetRetrofit drops it so the next call uses a changed BASE_URL.
 */
public class ModoLoginHttp {
    private static ModoLoginHttp mInstance;
    /**
     * Sent as the platform value by googleInitRN, queryConfig, deviceActive, postDevice, addRole
     * and auth.
     */
    private final String mPlatform = "Android";
    /**
     * The version name with a v prefix, in the same form BiReport sends as package_version.
     */
    private final String mVersion = "v" + BuildConfig.VERSION_NAME;
    private Retrofit mRetrofit;
    private ModoLoginService mModoLoginService;

    private ModoLoginHttp() {

    }

    public static ModoLoginHttp getInstance() {
        if (mInstance == null)
            mInstance = new ModoLoginHttp();
        return mInstance;
    }

    /**
     * The service field is the null check, and building also fills mRetrofit. Until reSetRetrofit
     * clears them, a changed base URL has no effect.
     */
    private ModoLoginService getService() {
        if (mModoLoginService == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ModoUtil.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient())
                    .build();
            mModoLoginService = mRetrofit.create(ModoLoginService.class);
        }
        return mModoLoginService;
    }

    // 域名变更后重新创建retrofit
    public void reSetRetrofit() {
        // Calls already enqueued keep the client they started with; only calls made after this one
        // use a rebuilt Retrofit.
        mRetrofit = null;
        mModoLoginService = null;
    }

    /**
     * 按appId登录, the token goes in the body and in the token header; the server has no field for
     * deviceId.
     */
    public void loginByAppId(Context context, String appId, String platform, long clid, String version, String deviceId,
                             String token, int type, Callback<TokenCheckModel> callback) {
        // The platform and version arguments go into the body as the caller passed them, not as
        // mPlatform and mVersion. The token is sent both in the bean and as the separate argument.
        getService().loginByAppId(new LoginAppIdBean(appId, platform, clid, version, token, type), token).enqueue(callback);
    }

    // 截图开关
    public void enableScreenShot(Context context, Callback<ScreenShotBean> callback) {
        getService().enableScreenShot().enqueue(callback);
    }

    // 查询账号的绑定和登录方式
    public void getAccount(Context context, Callback<ModoBaseJson> callback) {
        // The token is read from ModoUtil at call time rather than taken as an argument.
        getService().querryFbBindRN(ModoUtil.getToken()).enqueue(callback);
    }

    // GOOGLE 商品列表和公钥
    public void googleInitRN(Context context, String appId, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        // Area and clid come from ModoUtil at call time, together with the fixed platform and
        // version.
        getService().googleInitRN(new ConfigBean(mPlatform, appId, mVersion, ModoUtil.getArea(), ModoUtil.getClid())).enqueue(callback);
    }

    // GOOGLE 支付结果校验
    public void googlePayRN(Context context, String orderId, String signature, String originalJson, Callback<GooglePayModel> callback) {
        // The body holds the purchase's original JSON, its signature, the order id and mVersion;
        // the token from ModoUtil goes as a separate argument.
        getService().googlePaySuccessRN(new GooglePlayBean(originalJson, signature, orderId, mVersion), ModoUtil.getToken()).enqueue(callback);
    }

    // 支付订单初始化
    public void orderInitRN(Context context, String appid, String openid, String cpOrderId, String orderAmount, String currency,
                            Long timestamp, String notifyUrl, String orderName, String signature, String token, String pkVersion,
                            int area, String platform, Long clid, String imei, String androidId, String gpsAdid, String ip,
                            String osVersion, String deviceType, Callback<OrderInitModel> callback) {
        // The token stays out of the body and is passed separately. The version in the body is the
        // caller's pkVersion, not mVersion.
        OrderInitBean bean = new OrderInitBean(appid, openid, cpOrderId, orderAmount, currency, timestamp, notifyUrl, orderName,
                signature, pkVersion, area, platform, clid, imei, androidId, gpsAdid, ip, osVersion, deviceType);
        getService().orderInitRN(bean, token).enqueue(callback);
    }

    /**
     * 三星支付成功上报: the order id passed through the Samsung purchase, Samsung's payment and
     * purchase ids.
     */
    public void samsungPaySuccess(Context context, SamsungPayBean samsungPay, Callback<SamsungPayRespBean> callback) {
        // The values go in SamsungPayParamsBean constructor order: pass-through param, payment id,
        // version, purchase id.
        SamsungPayParamsBean bean = new SamsungPayParamsBean(samsungPay.getmPassThroughParam(), samsungPay.getmPaymentId(),
                mVersion, samsungPay.getmPurchaseId());
        getService().samsungSuccess(bean, ModoUtil.getToken()).enqueue(callback);
    }

    // 客户端日志上传
    public void uploadClientLog(Context context, String message, Callback<ModoBaseJson> callback) {
        getService().uploadClientLog(new MessageBean(message)).enqueue(callback);
    }

    // 获取配置config
    public void queryConfig(String appId, Integer area, Callback<ModoConfigBean> callback) {
        // Area comes from the caller, but clid is read from ModoUtil.
        getService().queryConfig(mPlatform, appId, mVersion, area, ModoUtil.getClid()).enqueue(callback);
    }

    // 设备激活上报
    public void deviceActive(String appId, int clid, String deviceId, Callback<ModoBaseJson> callback) {
        // Unlike the calls above, appId and clid here are arguments rather than values read from
        // ModoUtil.
        getService().deviceActive(appId, mPlatform, mVersion, clid, deviceId).enqueue(callback);
    }

    // 设备上报
    public void postDevice(String appId, String token, int clid, String deviceId, String deviceToken, Callback<ModoBaseJson> callback) {
        getService().postDevice(appId, mPlatform, mVersion, token, clid, deviceId, deviceToken).enqueue(callback);
    }

    // 增加角色
    public void addRole(String appId, String roleId, String roleTime, int clid, String token, Callback<ModoBaseJson> callback) {
        // The service takes roleId and mVersion before clid and roleTime, so this order differs
        // from the method's own parameters.
        getService().addRole(appId, roleId, mVersion, clid, roleTime, token, mPlatform).enqueue(callback);
    }

    // 角色登录上报
    public void addRoleLogin(String deviceId, String userId, String roleName, String unionId, String roleLevel, String loginType,
                             Callback<ModoBaseJson> callback) {
        // The six values go into AddRoleLoginBean in the order given; the token is read from
        // ModoUtil.
        getService().addRoleLogin(new AddRoleLoginBean(deviceId, userId, roleName, unionId, roleLevel, loginType), ModoUtil.getToken())
                .enqueue(callback);
    }

    // 实名认证
    public void auth(String token, String cardName, String cardNo, Callback<ModoBaseJson> callback) {
        getService().auth(mPlatform, mVersion, token, cardName, cardNo).enqueue(callback);
    }

    // Bi事件上报, netRequest 1 marks the app's own report request
    public void reportEvent(ReportEventBean bean, Callback<ModoBaseJson> callback) {
        getService().reportEvent(bean, "1").enqueue(callback);
    }

    // 通用属性上报
    public void commonReport(CommonBean bean, Callback<ModoBaseJson> callback) {
        getService().commonReport(bean).enqueue(callback);
    }
}
