/*
 * Static entry point of the SDK; all session state lives in static fields, so there is one session
 * per process. init must run first: it builds the ModoInitPresenter and queries the config, and on
 * success copies its flags, customer URL, login types and anti-addiction tips into fields that
 * authen, showConversation, getLoginType and showAntiAddiction read later. login either replays a
 * cached account login or opens ModoMainActivity, and a successful replay stores the token that
 * addRole and modoPay send. setIsDebug switches every URL built here between the test and
 * production servers.
 */
package com.lorriria.sdk.contents;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorriria.sdk.activity.ModoAntiAddictionActivity;
import com.lorriria.sdk.activity.ModoAuthActivity;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.activity.ModoPayWebView;
import com.lorriria.sdk.activity.ModoWebviewActivity;
import com.lorriria.sdk.bean.AntiAddictionBean;
import com.lorriria.sdk.bean.ModoConfigBean;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.oauth.WXOAuthUtil;
import com.lorriria.sdk.presenter.ModoInitPresenter;
import com.lorriria.sdk.presenter.ModoLoginPresenter;
import com.lorriria.sdk.util.LogUtil;
import com.lorriria.sdk.util.SPUtil;
import com.lorriria.sdk.widget.WindowUtil;

import java.util.List;

public class ModoUtil {
    private static final String TAG = ModoUtil.class.getSimpleName();
    private static ModoInitPresenter mModoInitPresenter;
    /**
     * Set true only in the config success callback and false in the failure callback; it stays
     * false until a response arrives.
     */
    private static boolean isInitSuccess = false;
    private static WindowUtil windowUtil;

    /**
     * Defaults to 1 and is sent with addRole, postDeviceActive and modoPay, so setClid must run
     * before those to change it.
     */
    private static int clid = 1;
    //初始化返回的数据
    private static boolean mIsNeedNameAuth;
    private static boolean mIsShowCustomer;
    private static String mAppid;
    private static String token;
    private static String loginType;//登录方式
    private static boolean isDebug = false;
    private static boolean isAllowPay;
    private static String customerUrl;

    //防沉迷
    public static boolean isAntiAddiction = false;
    /**
     * Public and mutable; getAntiList returns this same reference.
     */
    public static List<AntiAddictionBean> antiList;//防沉迷返回信息列表

    /**
     * 本地缓存用户信息的key
     */
    public final static String LOCAL_USER = "local_user";


    /**
     * 初始化SDK并拉取配置
     */
    public static void init(final String appid, final ModoInitCallback callback) {

        LogUtil.i(TAG, "版本号：v1.0.1");
        mAppid = appid;
        // Kept in a static field so addRole and postDeviceActive can reuse it; those two
        // dereference it directly and therefore require init to have been called.
        mModoInitPresenter = new ModoInitPresenter(new ModoInitPresenter.ModoConfigCallback() {
            @Override
            public void success(ModoConfigBean configBean) {
                isInitSuccess = true;
                // A flag is true only for the exact string "1": "1" gives true, while "0", "true"
                // or null give false.
                mIsShowCustomer = ("1".equals(configBean.getIsShowCustomer()));
                //是否需要实名认证
                mIsNeedNameAuth = ("1".equals(configBean.getIsNeedNameAuth()));
                //其他配置
                mIsShowCustomer = (("1".equals(configBean.getIsShowCustomer())));
                customerUrl = configBean.getCustomerUrl();
                loginType = configBean.getLoginType();
                isAntiAddiction = ("1".equals(configBean.getIsAntiAddiction()));
                antiList = configBean.getAntiList();
                if (callback != null) {
                    callback.success("modo SDK init success");
                }
            }

            @Override
            public void failed(String msg) {
                isInitSuccess = false;
                if (callback != null) {
                    callback.failed("modo SDK init failed:" + msg);
                }
            }
        });
        // The fields above keep their previous values until the success callback runs.
        mModoInitPresenter.queryConfi(appid);
    }

    public static void addRole(String roleId, String roleTime) {
        // Sends the current token, which stays null until a login stores one through setToken.
        mModoInitPresenter.addRole(getAppid(), roleId, roleTime, getClid(), getToken());
    }

    public static void postDeviceActive(String deviceId) {
        mModoInitPresenter.deviceActive(getAppid(), getClid(), deviceId);
    }

    /**
     * 登录：有本地用户信息时自动登录，否则拉起登录框
     *
     * @param context
     * @param callback
     */
    public static void login(Context context, ModoMainActivity.ModoLoginCallback callback) {
        //读取用户信息
        String userString = SPUtil.getInstance(context).getString(LOCAL_USER);
        // A missing or empty cached string goes straight to the login dialog.
        if (TextUtils.isEmpty(userString)) {
            //直接拉起登录框
            ModoMainActivity.login(context, callback);
        } else {
            localLogin(userString, context, callback);
        }
    }

    /**
     * 本地登录
     *
     * @param userString
     * @param context
     * @param callback
     */
    private static void localLogin(String userString, final Context context, final ModoMainActivity.ModoLoginCallback callback) {
        // Parses the cached JSON; malformed text makes Gson throw JsonSyntaxException out of
        // login.
        Gson gson = new Gson();
        //本地信息不为空，那么把本地信息取出来登陆
        ModoUserinfo userinfo = gson.fromJson(userString, ModoUserinfo.class);
        //再次保存
        SPUtil.getInstance(context).putString(LOCAL_USER, gson.toJson(userinfo));
        //本地信息解析成功
        if (userinfo != null) {
            ModoLoginPresenter modoLoginPresenter = new ModoLoginPresenter(
                    new ModoLoginPresenter.ModoLoginCallback() {
                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void dismissLoading() {

                        }

                        @Override
                        public void loginSuccess(ModoUserinfo userinfo) {
                            //刷新token
                            setToken(userinfo.getToken());
                            if (callback != null) {
                                callback.success(userinfo);
                            }
                        }

                        @Override
                        public void loginFail(String msg) {
                            //本地自动登录失败，提示重新登录
                            ModoMainActivity.login(context, callback);
                        }

                        @Override
                        public void showMes(String msg) {

                        }
                    }
            );
            // Both username and password must be non-empty; a cached record with only a username
            // goes to the dialog.
            if (!TextUtils.isEmpty(userinfo.getUsername()) && !TextUtils.isEmpty(userinfo.getPassword())) {
                modoLoginPresenter.modoLogin(userinfo.getUsername(), userinfo.getPassword(), getAppid());
            } else {
                //没有账号密码时拉起登录框
                ModoMainActivity.login(context, callback);
            }

        }
    }

    public interface ModoInitCallback {
        public void success(String msg);

        public void failed(String msg);
    }

    public static String getAppid() {
        return mAppid;
    }

    /**
     * 客服
     *
     * @param context
     * @param param
     */
    public static void showConversation(Context context, String param) {
        // With no customer URL from the config, nothing opens; param is appended after "?data="
        // without encoding.
        if (!TextUtils.isEmpty(customerUrl)) {
            ModoWebviewActivity.open(context, customerUrl + "?data=" + param);
        }

    }

    /**
     * 是否需要进行认证
     *
     * @param context
     */
    public static void authen(Context context, ModoUserinfo modoUserinfo, String tipsTitle, ModoAuthActivity.ModoAuthCallback callback) {
        // Opens the dialog only when the user has isNameAuth 0 and the config asked for real-name
        // auth; otherwise the callback is not invoked.
        if (modoUserinfo.getIsNameAuth() == ModoContents.NAME_AUTH_NONE && getIsNeedNameAuth()) {
            //弹出实名认证Activity
            ModoAuthActivity.open(context, tipsTitle, callback);
        }
    }

    public static boolean isShowCustomer() {
        return mIsShowCustomer;
    }

    //设置微信appkey和secret
    public static void setWeixin(Context context, String appkey, String secret) {
        // WXOAuthUtil is initialised with the context before the key and secret are set.
        WXOAuthUtil.init(context);
        WXOAuthUtil.setWeixin(appkey, secret);
    }


    /**
     * 弹出支付界面进行支付
     *
     * @param context      环境
     * @param cpOrderId    商户系统生成的订单号
     * @param openid       用户唯一key
     * @param appid        商户系统分配域名id
     * @param orderName    订单名称
     * @param orderAmount  支付金额
     * @param notifyUrl    回调url地址
     * @param signature    签名
     * @param timestamp    时间戳
     * @param extrasParams 追加在支付参数后的自定义字段
     */
    public static void modoPay(Context context, String cpOrderId, String openid, String appid, String orderName,
                               String orderAmount, String notifyUrl, String signature, String timestamp, String extrasParams) {
        // Only orderName and notifyUrl pass through Uri.encode; the other values go in as given,
        // and extrasParams is appended directly after "&area=1", so it must start with "&", e.g.
        // "&x=1" yields "...&area=1&x=1".
        String params = "cpOrderId=" + cpOrderId + "&openid=" + openid + "&appid=" + appid + "&orderName=" + Uri.encode(orderName) + "&orderAmount=" + orderAmount + "&notifyUrl=" + Uri.encode(notifyUrl) + "&signature=" + signature + "&timestamp=" + timestamp + "&token=" + getToken() + "&clid=" + getClid() + "&pkVersion=" + "v1.0.1" + "&platform=" + "Android" + "&area=1" + extrasParams;
        // The base URL is chosen by the debug flag at the moment of this call.
        String url = getBaseUrl() + "pay/init?" + params;
        ModoPayWebView.open(context, url);
    }


    public static boolean getIsNeedNameAuth() {
        return mIsNeedNameAuth;
    }

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ModoUtil.token = token;
    }

    public static int getClid() {
        return clid;
    }

    public static void setClid(int clid) {
        ModoUtil.clid = clid;
    }

    public static void setWindowUtil(WindowUtil wu) {
        windowUtil = wu;
    }

    public static WindowUtil getWindowUtil() {
        return windowUtil;
    }

    public static void destroy() {
        // setWindowUtil must have been called first, because windowUtil is dereferenced here.
        windowUtil.onDestroy();
    }

    /**
     * loginType holds a JSON array of numbers, e.g. "[1,2]" becomes {1, 2}; a null or empty value
     * returns null, and malformed text makes Gson throw.
     */
    public static int[] getLoginType() {
        int[] value = null;
        if (!TextUtils.isEmpty(loginType)) {
            Gson gson = new Gson();
            value = gson.fromJson(loginType, int[].class);
            LogUtil.i("TAG", "sd");
        }
        return value;
    }

    public static void setIsDebug(boolean isDebug) {
        ModoUtil.isDebug = isDebug;
    }

    //返回baseurl
    public static String getBaseUrl() {
        // Read on each call, so setIsDebug affects every URL built here afterwards.
        if (isDebug) {
            return ModoContents.TEST_BASE_URL;
        } else {
            return ModoContents.BASE_URL;
        }
    }

    //显示防沉迷
    public static void showAntiAddiction(Context context, int tipsOrder) {
        // Opens only when the config's tipsKey was "1"; tipsOrder is passed on unchanged.
        if (isAntiAddiction) {
            ModoAntiAddictionActivity.open(context, tipsOrder);
        }
    }

    public static List<AntiAddictionBean> getAntiList() {
        return antiList;
    }
}
