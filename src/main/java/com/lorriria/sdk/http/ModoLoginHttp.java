/*
 * Lazily built singleton that wraps the Retrofit ModoLoginService. Each public method fills in the
 * platform "Android" and the version "v1.0.1", adds the clid from ModoUtil where the endpoint
 * takes one, and enqueues the call. The response then reaches the caller's Retrofit Callback
 * asynchronously. The Retrofit instance and the service proxy are each created on first use and
 * reused for every later request.
 */
package com.lorriria.sdk.http;

import android.util.Base64;

import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_common.http.BaseHttp;
import com.lorriria.sdk.bean.ModoConfigBean;
import com.lorriria.sdk.bean.ModoUserinfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModoLoginHttp {
    private static ModoLoginHttp mInstance;
    private final String mPlatform = "Android";
    private Retrofit mRetrofit;
    private ModoLoginService mModoLoginService;

    private ModoLoginHttp() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ModoLoginHttp getInstance() {
        if (mInstance == null)
            mInstance = new ModoLoginHttp();
        return mInstance;
    }

    private Retrofit getRetrofit() {
        // The base URL is read from ModoUtil.getBaseUrl() only when this Retrofit is first built,
        // so a debug-flag change after the first request does not redirect calls made through this
        // instance.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ModoUtil.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    private ModoLoginService getService() {
        if (mModoLoginService == null) {
            // Retrofit generates the proxy from the interface annotations once, and later calls
            // reuse it.
            mModoLoginService = getRetrofit().create(ModoLoginService.class);
        }
        return mModoLoginService;
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     * @param callback
     */
    public void sendSms(String phone, Callback<ModoBaseJson> callback) {
        Call<ModoBaseJson> call = getService().sendSms(mPlatform, "v1.0.1", phone);
        // enqueue runs the request off the calling thread, and on Android Retrofit delivers the
        // Callback on the main thread.
        call.enqueue(callback);
    }

    /**
     * 手机号登录
     *
     * @param phone
     * @param code     验证码
     * @param appid
     * @param callback
     */
    public void loginByPhone(String phone, String code, String appid, String state, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        String encodedState = state;
        try {
            // The state is percent-encoded as UTF-8 before it reaches Retrofit, e.g. "a b" becomes
            // "a+b"; if the encoding is unsupported, the raw state is sent instead.
            encodedState = URLEncoder.encode(state, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ModoBaseJson<ModoUserinfo>> call = getService().loginByPhone(mPlatform, "v1.0.1",
                phone, code, appid, encodedState, ModoUtil.getClid());
        call.enqueue(callback);
    }

    /**
     * 用户名注册
     *
     * @param username
     * @param password
     * @param appid
     * @param callback
     */
    public void registerByAccount(String username, String password, String appid, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Converts the password to bytes in the platform default charset and Base64-encodes them
        // with NO_WRAP, so there are no line breaks, e.g. "abc" becomes "YWJj"; it is then sent as
        // a form field.
        String newPass = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        Call<ModoBaseJson<ModoUserinfo>> call = getService().registerByAccount(mPlatform, "v1.0.1",
                username, newPass, appid, ModoUtil.getClid());
        call.enqueue(callback);
    }

    /**
     * 用户名登录
     *
     * @param username
     * @param password
     * @param appid
     * @param callback
     */
    public void loginByAccount(String username, String password, String appid, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Uses the same encoding as registerByAccount, so both endpoints receive the password in
        // the same form.
        String newPass = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        Call<ModoBaseJson<ModoUserinfo>> call = getService().loginByAccount(mPlatform, "v1.0.1",
                username, newPass, appid, ModoUtil.getClid());
        call.enqueue(callback);
    }

    /**
     * Sends only the platform, version, appid and clid, so the server creates the guest account
     * from these alone.
     */
    public void anonymous(String appid, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        Call<ModoBaseJson<ModoUserinfo>> call = getService().anonymous(mPlatform, "v1.0.1",
                appid, ModoUtil.getClid());
        call.enqueue(callback);
    }

    /**
     * 初始化
     *
     * @param appid
     * @param callback
     */
    public void queryConfig(String appid, Callback<ModoConfigBean> callback) {
        // The argument order here differs from the other calls (platform, appid, version), and
        // area is fixed at 1.
        Call<ModoConfigBean> call = getService().queryConfig(mPlatform,
                appid, "v1.0.1", 1, ModoUtil.getClid());
        call.enqueue(callback);
    }

    /**
     * 实名验证
     *
     * @param token
     * @param cardName
     * @param cardNo
     * @param callback
     */
    public void auth(String token, String cardName, String cardNo, Callback<ModoBaseJson> callback) {
        // Identifies the user by token alone, with no appid or clid.
        Call<ModoBaseJson> call = getService().auth(mPlatform,
                "v1.0.1", token, cardName, cardNo);
        call.enqueue(callback);
    }

    /**
     * 用户微信登录
     *
     * @param appid
     * @param gender
     * @param headUrl
     * @param nickname
     * @param openid
     * @param unionId
     * @param callback
     */
    public void wxLogin(String appid, String gender, String headUrl, String nickname, String openid,
                        String unionId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        Call<ModoBaseJson<ModoUserinfo>> call = getService().wxLogin(mPlatform, "v1.0.1",
                appid, gender, headUrl, nickname, openid, unionId, ModoUtil.getClid());
        call.enqueue(callback);

    }

    /**
     * 用户使用google登录
     *
     * @param appid
     * @param id
     * @param nickName
     * @param email
     * @param headImg
     * @param callback
     */
    public void googleLogin(String appid, String id, String nickName, String email, String headImg, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // appid comes first here, matching the parameter order of the service method.
        Call<ModoBaseJson<ModoUserinfo>> call = getService().googleLogin(appid, mPlatform,
                "v1.0.1", id, nickName, email, headImg, ModoUtil.getClid());
        call.enqueue(callback);

    }

    /**
     * 上传设备信息
     *
     * @param appid
     * @param token
     * @param clid
     * @param deviceId
     * @param callback
     */
    public void postDevice(String appid, String token, int clid, String deviceId, Callback<ModoBaseJson> callback) {
        // Takes clid and token from its arguments rather than reading them from ModoUtil.
        Call<ModoBaseJson> call = getService().postDevice(appid, mPlatform, "v1.0.1"
                , token, clid, deviceId);
        call.enqueue(callback);
    }

    /**
     * 角色添加
     *
     * @param appid
     * @param roleId
     * @param clid
     * @param roleTime
     * @param token
     * @param callback
     */
    public void addRole(String appid, String roleId, int clid, String roleTime, String token, Callback<ModoBaseJson> callback) {
        // Passes clid before roleTime, following the service signature rather than this method's
        // own parameter order.
        Call<ModoBaseJson> call = getService().addRole(appid, roleId, "v1.0.1", clid,
                roleTime, token, mPlatform);
        call.enqueue(callback);
    }

    /**
     * 上传激活信息
     *
     * @param appid
     * @param clid
     * @param deviceId
     * @param callback
     */
    public void deviceActive(String appid, int clid, String deviceId, Callback<ModoBaseJson> callback) {
        // Reports device activation without a token, so it can run before any login.
        Call<ModoBaseJson> call = getService().deviceActive(appid, mPlatform, "v1.0.1"
                , clid, deviceId);
        call.enqueue(callback);
    }
}
