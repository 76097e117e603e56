/*
 * Static entry points for the game SDK, built on the shared static state of ModoUtil. init must
 * come first: it stores appId and area and creates the ModoInitPresenter that the device and role
 * calls forward to. On a successful config fetch it also fills the ModoUtil flags that later calls
 * read, such as the name-authentication switch used by authen. loginByAppId stores the session
 * token that addRole reads back through ModoUtil.getToken. getAccount classifies the account's
 * login kind from the server's untyped JSON map, and the remaining methods open activities for the
 * user center, authentication and rating.
 */
package com.lorriria.game.module_main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.library_base.model.TokenCheckModel;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.module_main.intf.GetAccountCallback;
import com.lorriria.game.module_main.presenter.ModoInitPresenter;
import com.lorriria.game.module_main.ui.activity.ModoAuthActivity;
import com.lorriria.game.module_main.ui.activity.ScoreActivity;
import com.lorriria.game.module_rn.activity.ModoConversationWebviewActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModoHelper extends ModoUtil {
    /**
     * Replaced on every init call and null until the first one; until then, the forwarding methods
     * below do nothing.
     */
    private static ModoInitPresenter mModoInitPresenter;

    public interface ModoInitCallback {
        void success(String msg);

        void failed(String msg);
    }

    /**
     * modo用户中心
     *
     * @param url
     */
    public static void showConversation(Context context, String url) {
        ModoConversationWebviewActivity.open(context,url);
    }

    /**
     * 获取账号的登陆方式
     *
     * @param getAccountCallback
     */
    public static void getAccount(Context context, GetAccountCallback getAccountCallback) {
        // The callback fires only for a response with a non-null body or a network failure. A
        // network failure, or a cast or missing key that throws while reading the data, reports
        // -1 with an empty string.
        ModoLoginHttp.getInstance().getAccount(context, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                if (response.body() != null) {
                    try {
                        ModoBaseJson modoBaseJson = response.body();
                        if (modoBaseJson.isSuccess()) {
                            // Gson parses untyped JSON objects into LinkedTreeMap, so data,
                            // thirdBind and loginType are all read as maps; a missing key or a
                            // non-object value throws and is caught below.
                            int thirdBindSize = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("thirdBind")).size();
                            int loginTypeSize = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("loginType")).size();
                            // The map's toString is searched for substrings, so a match can come
                            // from a key or a value; for example {DEVICE=abc} contains DEVICE and
                            // not ACCOUNT.
                            String loginTypeText = ((LinkedTreeMap) modoBaseJson.getData()).get("loginType").toString();
                            String nickname = ((LinkedTreeMap) modoBaseJson.getData()).get("nickname").toString();
                            // The checks run in order and the first match returns; an empty
                            // loginType prints as {}, which holds neither ACCOUNT nor DEVICE.
                            if (null != getAccountCallback) {
                                //绑定第三方大小为0，并且登陆方式大小为0，认为是游客。
                                if (thirdBindSize == 0 && loginTypeSize == 0) {
                                    getAccountCallback.isQuickLogin(0, nickname);
                                    return;
                                }
                                //如果绑定第三方和绑定手机都为0，并且只是有快速登录方式的，认定是游客
                                if (thirdBindSize == 0 && loginTypeText.contains("ACCOUNT") == false && loginTypeText.contains("DEVICE")) {
                                    getAccountCallback.isQuickLogin(0, nickname);
                                    return;
                                }
                                //如果绑定第三方大于0，并且登陆方式为0的，认定是第三方账号。
                                if (thirdBindSize > 0 && loginTypeSize == 0) {
                                    getAccountCallback.isQuickLogin(1, nickname);
                                    return;
                                }
                                //如果绑定第三方大于0，并且登陆方式中没有账号类型的，认定是第三方账号。
                                if (thirdBindSize > 0 && loginTypeText.contains("ACCOUNT") == false) {
                                    getAccountCallback.isQuickLogin(1, nickname);
                                    return;
                                }
                                //绑定第三方大于0，并且是账号登陆的，认定是手机号登陆。
                                if (thirdBindSize > 0 && loginTypeText.contains("ACCOUNT")) {
                                    // Unlike the other cases, the second argument is the ACCOUNT
                                    // entry's value, not the nickname; if ACCOUNT appears only
                                    // inside a value, get returns null, toString throws and the
                                    // catch reports -1.
                                    String mobile = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("loginType")).get("ACCOUNT").toString();
                                    getAccountCallback.isQuickLogin(2, mobile);
                                    return;
                                }
                                //绑定第三方为0，并且是账号登陆的，认定是手机号登陆。
                                if (thirdBindSize == 0 && loginTypeText.contains("ACCOUNT")) {
                                    String mobile = ((LinkedTreeMap) ((LinkedTreeMap) modoBaseJson.getData()).get("loginType")).get("ACCOUNT").toString();
                                    getAccountCallback.isQuickLogin(2, mobile);
                                    return;
                                }
                                //如果以上条件不被满足，就认定是数据异常
                                getAccountCallback.isQuickLogin(-1, nickname);
                                return;
                            }
                        } else {
                            if (null != getAccountCallback)
                                getAccountCallback.isQuickLogin(-1, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != getAccountCallback)
                            getAccountCallback.isQuickLogin(-1, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                if (null != getAccountCallback)
                    getAccountCallback.isQuickLogin(-1, "");
            }
        });
    }

    /**
     * 实名认证
     *
     * @param context
     * @param userinfo 用户信息，isNameAuth = 0 表示未实名认证
     */
    public static void authen(Context context,ModoUserinfo userinfo, String clickShowData, ModoAuthActivity.ModoAuthCallback callback) {
        // Both conditions must hold: the user is not authenticated and the config fetched by init
        // asked for authentication; otherwise nothing opens and the callback is never passed on.
        if(userinfo.getIsNameAuth()==0 && mIsNeedNameAuth) {
            ModoAuthActivity.open(context, clickShowData, callback);
        }
    }

    /**
     * A status-0 reply's token is kept in ModoUtil for the calls that send it (role, pay, bind).
     */
    public static void loginByAppId(Context context, String appId, String platform, long clid, String version, String deviceId, String token, int type, Callback<TokenCheckModel> callback) {
        ModoLoginHttp.getInstance().loginByAppId(context,appId,platform,clid,version,deviceId,token,type, new Callback<TokenCheckModel>() {
            @Override
            public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                // The token is stored before the caller's callback runs, so its onResponse can
                // already rely on ModoUtil.getToken; the caller's callback must be non-null
                // because both paths call it unconditionally.
                TokenCheckModel model = response.body();
                if (model != null && model.getStatus() == 0 && model.getData() != null) {
                    setToken(model.getData().getToken());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * 初始化sdk
     *
     * @param context
     * @param area     服务器的地区。
     * @param callback 初始化结果回调
     */
    public static void init(Context context,String appId, Integer area, ModoInitCallback callback) {
        ModoHelper.appId = appId;
        ModoHelper.area = area;
        mModoInitPresenter = new ModoInitPresenter(context, new ModoInitPresenter.ModoConfigCallback() {
            @Override
            public void success(ModoConfigBean modoConfigBean) {
                // Each switch is on only for the exact string 1; a null or any other value leaves
                // it off.
                isInitSuccess = true;
                showApp = "1".equals(modoConfigBean.getIsShowApp());
                mIsShowCustomer = "1".equals(modoConfigBean.getIsShowCustomer());
                mIsNeedNameAuth = "1".equals(modoConfigBean.getIsNeedNameAuth());
                mIsShowUser = "1".equals(modoConfigBean.getIsShowUser());
                loginType = modoConfigBean.getLoginType();
                apkUrl = modoConfigBean.getApkUrl();
                versionInfo = modoConfigBean.getVersionInfo();
                // The two update flags below come from the language and region fields: each is
                // true only for a non-empty value other than cn, so en gives true while an empty,
                // null or cn value gives false.
                versionNum = modoConfigBean.getVersionNum();
                //包强更的标识
                isForceUpdate = !TextUtils.isEmpty(modoConfigBean.getLanguage()) && !"cn".equals(modoConfigBean.getLanguage());
                //包弱更的标识
                isWeakUpdate = !TextUtils.isEmpty(modoConfigBean.getRegion()) && !"cn".equals(modoConfigBean.getRegion());

                isAntiAddiction = "1".equals(modoConfigBean.getIsAntiAddiction());
                antiList = modoConfigBean.getAntiList();
                privacyPolicyUrl = modoConfigBean.getPrivacyPolicyUrl();
                userAgreementUrl = modoConfigBean.getUserAgreementUrl();
                // versionNum is stored once as a field and also handed to setGoogleVersion.
                setGoogleVersion(modoConfigBean.getVersionNum());
                // The whole config is written to the error log on every successful init.
                Log.e("js", "包配置：" + modoConfigBean.toString());
                if (callback != null)
                    callback.success("modo SDK init success");
            }

            @Override
            public void failed(String err) {
                // A failed retry clears the flag set by an earlier successful init, while the
                // other fields keep their previous values.
                isInitSuccess = false;
                if (callback != null)
                    callback.failed("modo SDK init failed:" + err);
            }

        });
    }

    /**
     * 应用评分
     *
     * @param evaluate
     */
    public static void rateNow(Context context,EvaluateScoreBean evaluate, String currentOpenScore) {
        ScoreActivity.open(context,evaluate,currentOpenScore);
    }

    /**
     * Like the three methods after it, this is dropped silently when init has not run.
     */
    public static void deviceActive(String appId, int clid, String deviceId) {
        if (mModoInitPresenter != null)
            mModoInitPresenter.deviceActive(appId, clid, deviceId);
    }

    public static void postDevice(String appId, String token, int clid, String deviceId, String deviceToken) {
        if (mModoInitPresenter != null)
            mModoInitPresenter.postDevice(appId, token, clid, deviceId, deviceToken);
    }

    public static void addRole(String appId, String roleId, String roleTime) {
        if (mModoInitPresenter != null)
            mModoInitPresenter.addRole(appId, roleId, roleTime, ModoUtil.getClid(), ModoUtil.getToken());
    }

    public static void addRoleLogin(final Context context, String deviceId, String userId, String roleName, String unionId, String roleLevel, String loginType) {
        if (mModoInitPresenter != null)
            mModoInitPresenter.addRoleLogin(context,deviceId, userId, roleName, unionId, roleLevel, loginType);
    }
}
