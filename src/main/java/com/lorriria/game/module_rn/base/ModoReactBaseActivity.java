/*
 * Hosts a React Native screen and serves as the native side of its message protocol. onCreate
 * registers the activity with EventBus, hides the system bars, applies a cached language and keeps
 * the font scale at 1. getLanchBundle and getLanchBundleBySafe collect device, app and
 * configuration values into a Bundle for the RN side. Replies to RN are WritableMaps with an
 * "event", a "status" and sometimes a "data" map, sent through NativeToRNModule.sendMsg on the
 * current React context. Each EventBus Message arrives on the main thread, where the shared report
 * handling in onCommonEvent runs before the subclass's abstract handler.
 */
package com.lorriria.game.module_rn.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lorriria.game.library_base.BuildConfig;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.ConversationBean;
import com.lorriria.game.library_base.bean.ExtraBean;
import com.lorriria.game.library_base.bean.GameUserBean;
import com.lorriria.game.library_base.bean.GameUserRoleBean;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.library_base.utils.CommonUtil;
import com.lorriria.game.library_base.utils.FakePackageNameUtils;
import com.lorriria.game.library_base.utils.FirstStartUtil;
import com.lorriria.game.module_main.utils.RandomNumUtils;
import com.lorriria.game.library_common.RNSaveBean;
import com.lorriria.game.library_common.RequestReport.RequestReportMgr;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.DeviceUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.library_common.utils.SimulatorUtil;
import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_login.intf.ModoLoginTapTapCallback;
import com.lorriria.game.module_login.taptap.TapTapUtils;
import com.lorriria.game.module_modo_sdk.ModoSdkLoginEntry;
import com.lorriria.game.module_rn.R;
import com.lorriria.game.module_rn.activity.ModoConversationWebviewActivity;
import com.lorriria.game.module_rn.bean.OfficialUrlBean;
import com.lorriria.game.module_rn.bean.RNBean;
import com.lorriria.game.module_rn.bean.RNReportBean;
import com.lorriria.game.module_rn.rn.NativeToRNModule;
import com.lorriria.game.module_rn.utils.CacheUtil;
import com.lorriria.game.module_rn.utils.FCMNoticeUtil;
import com.lorriria.game.module_rn.utils.NetRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModoReactBaseActivity extends ReactActivity {
    /**
     * Assigned to this at the start of onCreate, so every helper that reads it depends on onCreate
     * having run first.
     */
    protected Activity mActivity;
    /*
     * 以下常量对应 RN 中 NativeModules.ModoNative 文件中的 event 定义
     */
    // native组件直接响应App调用的回调
    public static final String POLICY_CLOSE = "agreementClose";      // 协议页面 关闭
    public static final String POLICY_AGREE = "agreementAgree";      // 协议页面 同意
    public static final String POLICY_REJECT = "agreementReject";      // 协议页面 拒绝
    public static final String POLICY_DOWNLOAD = "agreementDownload";      // 协议页面 下载
    public static final String POPUP_CLOSE = "popupClose";      // 弹窗页面 取消
    /**
     * Has the same string as RELOAD_APP, so code that switches on the event string cannot tell the
     * two apart, and Java rejects both as case labels in one switch.
     */
    public static final String POPUP_RELOAD = "reload";      // 弹窗页面 重试
    public static final String RELOAD_APP = "reload";      // 游戏更新失败 重试
    public static final String NO_MORE_UPDATE = "noMoreUpdate";      // 不再更新
    public static final String STRONG_UP_GO = "strongUpGo";      // 游戏更新失败 重试
    public static final String UPDATE_CLOSE = "updateClose";      // 游戏更新弹窗 取消按钮
    public static final String ERROR_TOAST_CLOSE = "error_toast_close";      // 异常弹窗-取消
    public static final String ERROR_REPAIT = "repair";      // 异常弹窗-重试
    public static final String PROTOCOL_AGREE = "protocolAgree";      // 协议-同意
    public static final String PROTOCOL_REJECT = "protocolReject";      // 协议-拒绝
    public static final String CACHE_PROTOCOL_CLOSE = "protocolClose";      // 协议-关闭
    public static final String CACHE_PROTOCOL_CONTIUNE = "protocolContiune";      // 协议-继续
    public static final String TO_SETTING = "toSetting";             // 跳转设置页
    public static final String PICK_NATIVE_IMAGE = "pickNativeImage";            // RN 的图片提交地址
    /**
     * Has the same value as EXIT_GAME, so the two names are interchangeable when matching events.
     */
    public static final String EXITGAME = "exitGame";            // 退出游戏
    public static final String PERSON_CENTER_CLOSE = "personalCenterClose";            // 个人中心关闭页面
    public static final String PERSON_RATE = "evaluationGo";            // 评价
    public static final String PERSON_EVALUATION_CLOSE = "evaluationClose";           // 评价 关闭
    public static final String TO_PUSH_AUTH = "toPushAuth";         // 跳转通知权限弹窗
    /**
     * Has the same value as TO_PUSH_AUTH, which toPushAuth also uses as the event of its reply.
     */
    public static final String PUSH_AUTH_OPEN_NOTIFY_PERMISSION = "toPushAuth";    //去开通通知权限
    public static final String PUSH_AUTH_CLOSE = "noticeToastClose";              // push授权弹窗-close
    public static final String REQUEST_PUSH_AUTH = "requestPushAuth";             // 查询通知权限
    public static final String REQUEST_ORDER_DATA = "failOrder";      // 补订单
    public static final String CONSUME_ORDER_DATA = "orderRedelivery";  // 补发货
    /**
     * Intent extra key under which startActivity stores the fake package name.
     */
    private static final String APPLICATION_ID = "applicationId"; // 记录fakepackagename
    public static final String MODO_ON_EVENT = "modoOnEvent"; // 上报action 自定义事件
    public static final String DYNAMICDATACLOSE = "dynamicDataClose"; // 关闭动态消息
    public static final String EXIT_GAME = "exitGame"; // 退出游戏
    public static final String SHOW_CUSTOMER_SERVICE = "showCustomerService"; // 打开客服
    public static final String MODO_LOGIN = "modoLogin"; // modo登陆
    public static final String TAPTAP_LOGIN = "taptapLogin"; //taptap 登陆
    public static final String WECHAT_LOGIN = "wechatLogin"; // 微信登陆
    public static final String FB_LOGIN = "fbLogin"; //FB 登陆
    public static final String LINE_LOGIN = "lineLogin"; //LINE 登陆
    public static final String VK_LOGIN = "VKLogin"; //VK 登陆
    public static final String GOOGLE_LOGIN = "googleLogin"; // 谷歌登陆
    public static final String TWITTER_LOGIN = "twitterLogin"; // TWITTER登陆
    public static final String DEVICE_LOGIN = "deviceLogin"; //游客登陆
    public static final String REQUEST_TWITTER_BIND = "twitterBind"; //twitter 绑定
    public static final String REQUEST_VK_BIND = "VKBind"; //VK 绑定
    public static final String REQUEST_FB_BIND = "fbBind"; //FB 绑定
    public static final String REQUEST_WECHAT_BIND = "wechatBind"; //微信 绑定
    public static final String REQUEST_LINE_BIND = "lineBind"; //LINE 绑定
    public static final String REQUEST_TAPTAP_DATA = "requestTapTapData";
    public static final String REQUEST_WECHAT_DATA = "requestWechatData";
    public static final String REQUEST_FB_DATA = "requestFbData";
    public static final String REQUEST_LINE_DATA = "requestLineData";
    public static final String REQUEST_VK_DATA = "requestVKData";
    public static final String REQUEST_GOOGLE_DATA = "requestGoogleData";
    public static final String REQUEST_TWITTER_DATA = "requestTwitterData";
    public static final String REQUEST_ONECLICK_DATA = "requestOneClickData";
    public static final String CLEAR_CACHE_DATA = "clearCache";
    public static final String CALL_NATVIE_REPORT_PARAM = "callNativeReportParams";
    public static final String VERIFY_TOKEN_SUCCESS = "verifyTokenSuccess";
    public static final String LOGOUT = "logout";

    /**
     * Preference key for the stored report UUID, which both launch bundles send as reportUuid.
     */
    private static final String UUID_KEY = "UUID";
    public static final String SUCCESS_OFFICIAL_URL = "successofficialUrl";
    public static final String CALLNATIVE_ONECLICK = "callNativeOneClick";
    public static final String CALLRN_ONECLICK = "oneClick";
    public static final String ONECLICKLOGIN = "oneClickLogin";
    public static final String CALLNATIVEISBILITY = "callNativeIsBilityChange";

    private static int REQUEST_GOOGLE = 10000;
    private static int REQUEST_VK = (32 + 250);
    private static int CROP_CODE = 30000;
    /**
     * Created on the first taptapLogin call and reused by later calls.
     */
    private TapTapUtils mTapTapManager;

    /**
     * Assigned in onCreate. Every reply helper reads the current React context from it, so none of
     * them may run before onCreate.
     */
    protected ReactInstanceManager mReactInstanceManager;
    /**
     * Event name from the most recent login request. The login callbacks and vkLoginFailure reply
     * under this name, so a second login call made before the first callback fires changes the
     * name the first reply carries.
     */
    private String mEvent;
    /**
     * Shared default Gson used by successofficialUrl; other methods build their own instances.
     */
    protected Gson mGson = new Gson();

    /**
     * ReactActivity uses this name to pick the JS component to load, and this base class returns
     * null.
     */
    @Override
    public String getMainComponentName() {
        return null;
    }

    @Override
    protected void onPause() {
        // Any Error or Exception thrown by the superclass pause is caught and printed, so a
        // failure in the RN pause path does not leave this method.
        try {
            super.onPause();
        } catch (Error err) {
            err.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that every later step in this method can use it.
        mActivity = this;
        super.onCreate(savedInstanceState);
        mReactInstanceManager = getReactInstanceManager();
        // Balanced by the unregister in onDestroy; the @Subscribe method below is what makes this
        // registration valid. A screen whose getLanchBundle registers has done so already.
        if (!EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().register(mActivity);
        }
        // Hides both status and navigation bars at creation; hideNavigationBar hides them again
        // each time window focus changes.
        ImmersionBar.with(mActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Runs before initFBLogin, so the locale is applied before the subclass hook runs.
        initLang();
        //初始化fb登录
        initFBLogin();
    }


    /**
     * 设置语言
     */
    private void initLang() {
        // An empty cached value means the user has chosen no language, and the else branch falls
        // back to the JVM default locale.
        String lang = SPUtil.getInstance(mActivity).getString("LANGUAGE_CACHE");
        if (!lang.equals("")) {
            // getResources goes through the override further down, so a font scale other than 1 is
            // reset before the locale is written here.
            Resources resources = mActivity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();//获取当前屏幕的默认设置
            Configuration config = resources.getConfiguration();//获取设置对象
            // 应用用户选择语言
            if (TextUtils.equals(lang, "cht")) {
                config.locale = Locale.TAIWAN;
            } else if (TextUtils.equals(lang, "kor")) {
                config.locale = Locale.KOREA;
            } else if (TextUtils.equals(lang, "spa")) {
                config.locale = new Locale("es");
            } else if (TextUtils.equals(lang, "fra")) {
                config.locale = Locale.FRANCE;
            } else if (lang.equals("idn")) {
                config.locale = new Locale("in");
            } else {
                config.locale = new Locale(lang);
            }
            // Writes the chosen locale into this activity's Resources using the current display
            // metrics, so later string lookups and getCountry see it.
            resources.updateConfiguration(config, dm);
        } else {
            // 使用系统默认语言
            Resources resources = mActivity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();//获取当前屏幕的默认设置
            Configuration config = resources.getConfiguration();//获取设置对象
            // Falls back to the JVM default locale, which normally follows the device setting.
            config.locale = Locale.getDefault();
            resources.updateConfiguration(config, dm);
        }

    }

    /**
     * 获取到app的基本信息
     *
     * @return
     */
    public Bundle getLanchBundle() {
        // Both launch bundles send the keys as plain strings, ints or booleans, and optional
        // entries are left out when their source is null. Compared with getLanchBundleBySafe, this
        // version re-applies the language and also sends disposeAccountAgreementUrl, appConfig and
        // showDebugLog.
        Bundle bundle = new Bundle();
        // 重新设置下语言
        initLang();
        bundle.putString("deviceId", DeviceUtil.getDeviceId(mActivity));
        bundle.putString("appId", ModoUtil.getAppId());
        bundle.putInt("clId", ModoUtil.getClid());
        // The build's version name gets a "v" prefix, so "1.4.2" is sent as "v1.4.2".
        bundle.putString("packVersion", "v" + BuildConfig.VERSION_NAME);
        bundle.putString("platform", "Android");
        bundle.putInt("sdkclId", ModoUtil.getSdkclId());//SDK 渠道 ID
        bundle.putInt("gameId", (ModoUtil.getGameId()));
        bundle.putString("reportUuid", SPUtil.getInstance(mActivity).getString(UUID_KEY));
        // Fixed at 1 for every launch.
        bundle.putInt("area", 1); //RN 专用区服 ID
        //增加语言，国家地区
        bundle.putString("lang", "zh");
        bundle.putString("country", CommonUtil.getSysCountry(mActivity));
        //增加用户协议和隐私协议url
        bundle.putString("agreementUrl", ModoUtil.getUserInitAgreementUrl());
        bundle.putString("disposeAccountAgreementUrl", ModoUtil.getDisposeAccountAgreementUrl());
        bundle.putString("gameVersion", ModoUtil.getGameVersion());
        //获取国家编码,如CN,US
        bundle.putString("countryCode", getCountry());
        //获取游戏缓存大小，只需要返回结果即可
        bundle.putString("cacheSize", CacheUtil.getTotalCacheSize(mActivity));
        bundle.putString("packageName", FakePackageNameUtils.getFakePackageName(mActivity));
        //是否开启一键登录
        if (!NetRequest.getAirplaneMode(mActivity) && NetRequest.hasSimCard(mActivity) && NetRequest.isMobileEnabled(mActivity)) {
            bundle.putBoolean("isOneClickAbility", true);
        } else {
            bundle.putBoolean("isOneClickAbility", false);
        }
        // A Bundle keeps one value per key, so this put replaces the packageName written above.
        bundle.putString("packageName", "com.lorriria.hsjx2.taptap.new");  //固定使用taptap包名
        // Sent as the string "1" or "0" rather than a boolean, which matches what requestPushAuth
        // later reports.
        bundle.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");  //获取推送权限
        boolean isSimulator = SimulatorUtil.isSimulator(mActivity);
        bundle.putBoolean("isFirstLoad", FirstStartUtil.getFirstStart(mActivity));
        bundle.putString("isSimulator", isSimulator ? "1" : "0");//是否是模拟器
        bundle.putString("isSimulator", isSimulator ? "1" : "0");//是否是模拟器
        // On a simulator the build identifiers are joined into one string and passed to
        // sendClientLog, which does nothing in this class unless a subclass overrides it.
        if (isSimulator) {
            String device = "Build.FINGERPRINT:" + Build.FINGERPRINT
                    + ",Build.MODEL=" + Build.MODEL
                    + ",Build.SERIAL=" + Build.SERIAL
                    + ",Build.MANUFACTURER=" + Build.MANUFACTURER
                    + ",Build.BRAND=" + Build.BRAND + ",Build.DEVICE=" + Build.DEVICE + ",Build.PRODUCT=" + Build.PRODUCT;
            sendClientLog(device);
        }

        // 有appconfig才传
        if (ModoUtil.getAppConfig() != null) {
            bundle.putString("appConfig", ModoUtil.getAppConfig());
        }
        //获取配置信息
        if (ModoUtil.getQueryAppBean() != null) {
            bundle.putString("sdkConfig", ModoUtil.getQueryAppBean());
        }
        // Always the string "true", not a boolean.
        bundle.putString("showDebugLog", "true");
        // Sent only when non-empty. getLanchBundleBySafe checks only for null, so an empty URL is
        // still sent from there.
        if (!TextUtils.isEmpty(ModoUtil.getOfficialUrl())) {
            bundle.putString("officialUrl", ModoUtil.getOfficialUrl());
        }
        return bundle;
    }

    /**
     * 未同意隐私政策时，生成一个随机的fakedeviceid
     */
    protected Bundle getLanchBundleBySafe() {
        // Used while the privacy policy may not yet be accepted. Until the "isAgreePolicy" flag is
        // true, the device ID is replaced by a fixed prefix plus
        // RandomNumUtils.getRandomString(10). Nothing here stores that value, so each call builds
        // its own. This version does not call initLang, so countryCode reflects whatever locale
        // was last applied.
        Bundle bundle = new Bundle();
        String fakeId;
        if (SPUtil.getInstance(mActivity).getBoolean("isAgreePolicy")) {
            fakeId = DeviceUtil.getDeviceId(mActivity);
        } else {
            fakeId = "hsjx2" + RandomNumUtils.getRandomString(10);
        }
        // Logs the chosen ID, real or generated, at error level.
        Log.e("FakeDeviceId", fakeId);
        bundle.putString("deviceId", fakeId);
        bundle.putString("appId", ModoUtil.getAppId());
        bundle.putInt("clId", ModoUtil.getClid());
        bundle.putInt("sdkclId", ModoUtil.getSdkclId());//SDK 渠道 ID
        bundle.putInt("gameId", (ModoUtil.getGameId()));
        bundle.putString("packVersion", "v" + BuildConfig.VERSION_NAME);
        bundle.putString("platform", "Android");
        bundle.putString("reportUuid", SPUtil.getInstance(mActivity).getString(UUID_KEY));
        bundle.putInt("area", 1); //RN 专用区服 ID
        //增加语言，国家地区
        bundle.putString("lang", "zh");
        bundle.putString("country", CommonUtil.getSysCountry(mActivity));
        //增加用户协议和隐私协议url
        bundle.putString("agreementUrl", ModoUtil.getUserInitAgreementUrl());
        bundle.putString("gameVersion", ModoUtil.getGameVersion());
        //获取国家编码,如CN,US
        bundle.putString("countryCode", getCountry());
        //获取游戏缓存大小，只需要返回结果即可
        bundle.putString("cacheSize", CacheUtil.getTotalCacheSize(mActivity));
        boolean isSimulator = SimulatorUtil.isSimulator(mActivity);
        // Written again further down with a second simulator check, and that later put decides the
        // final value.
        bundle.putString("isSimulator", isSimulator ? "1" : "0");
        bundle.putString("packageName", FakePackageNameUtils.getFakePackageName(mActivity));
        //是否开启一键登录
        if (!NetRequest.getAirplaneMode(mActivity) && NetRequest.hasSimCard(mActivity) && NetRequest.isMobileEnabled(mActivity)) {
            bundle.putBoolean("isOneClickAbility", true);
        } else {
            bundle.putBoolean("isOneClickAbility", false);
        }
        bundle.putString("packageName", "com.lorriria.hsjx2.taptap.new");  //固定使用taptap包名
        bundle.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");  //获取推送权限
        bundle.putBoolean("isFirstLoad", FirstStartUtil.getFirstStart(mActivity));
        boolean isSimulator1 = SimulatorUtil.isSimulator(mActivity);
        bundle.putString("isSimulator", isSimulator1 ? "1" : "0");//是否是模拟器
        if (isSimulator1) {
            String device = "Build.FINGERPRINT:" + Build.FINGERPRINT
                    + ",Build.MODEL=" + Build.MODEL
                    + ",Build.SERIAL=" + Build.SERIAL
                    + ",Build.MANUFACTURER=" + Build.MANUFACTURER
                    + ",Build.BRAND=" + Build.BRAND + ",Build.DEVICE=" + Build.DEVICE + ",Build.PRODUCT=" + Build.PRODUCT;
            sendClientLog(device);
        }

        //获取配置信息，如果没有配置，不传
        if (ModoUtil.getQueryAppBean() != null) {
            bundle.putString("sdkConfig", ModoUtil.getQueryAppBean());
        }
        // The officialUrl key is left out only when the URL is null.
        if (ModoUtil.getOfficialUrl() != null) {
            bundle.putString("officialUrl", ModoUtil.getOfficialUrl());
        }
        return bundle;
    }

    /**
     * Expects data.toString() to be JSON shaped as RNBean with an OfficialUrlBean in data. A URL
     * is accepted only when it is non-empty and starts with "http", which also covers "https".
     * Anything else leaves BASE_URL and the stored URL as they were.
     */
    protected void successofficialUrl(Object data) {
        if (data == null) {
            return;
        }
        Type type = new TypeToken<RNBean<OfficialUrlBean>>() {
        }.getType();
        RNBean<OfficialUrlBean> bean = mGson.fromJson(data.toString(), type);
        String url = bean.data.url;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ModoContents.BASE_URL = url;
            Log.i("jdoe", "successofficialUrl == " + url);
            //看url 是否以"/"结尾
            ModoContents.BASE_URL = fixOfficialUrl(url);
            //接口更新后，需要重新设置retrofit
            ModoLoginHttp.getInstance().reSetRetrofit();
            //保存官网
            ModoUtil.setOfficialUrl(url);
        }
    }

    /**
     * Compares the position of the last "/" with the last index. For "a/b", 1 differs from 2, so
     * "/" is appended. For "a/b/", both are 3 and the string is returned as is.
     */
    private String fixOfficialUrl(String url) {
        if (url.lastIndexOf("/") != url.length() - 1) {
            return url + "/";
        } else {
            return url;
        }
    }

    /**
     * Returns the upper-cased country of the currently applied locale. A locale without a country,
     * or any exception while reading it, gives an empty string.
     */
    private String getCountry() {
        try {
            return mActivity.getResources().getConfiguration().locale.getCountry().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打开聊天室
     *
     * @param data
     */
    protected void showCustomerService(Object data, ModoLoginCallback callBack) {
        String modouserinfoString = SPUtil.getInstance(mActivity).getString("local_user");
        ModoUserinfo userinfo = null;
        if (!TextUtils.isEmpty(modouserinfoString)) {
            userinfo = JSON.parseObject(modouserinfoString, ModoUserinfo.class);
        }
        String lastTimeGameId = SPUtil.getInstance(mActivity).getString("lastTimeGameId");
        ConversationBean conversationBean = new ConversationBean();
        GameUserBean gameUser = new GameUserBean();
        gameUser.setGameId(lastTimeGameId);
        gameUser.setLanguage(ModoUtil.getSdkLanguage());
        if (userinfo != null) {
            gameUser.setSdkOpenId(userinfo.getOpenId());
        }
        conversationBean.setGameUser(gameUser);
        GameUserRoleBean gameUserRole = new GameUserRoleBean();
        gameUserRole.setGameId(lastTimeGameId);
        conversationBean.setGameUserRole(gameUserRole);
        ExtraBean extra = new ExtraBean();
        extra.setPackageId(FakePackageNameUtils.getFakePackageName(mActivity));
        extra.setPackageVersion("v" + BuildConfig.VERSION_NAME);
        extra.setDeviceId(DeviceUtil.getDeviceId(mActivity));
        extra.setDeviceName(DeviceUtil.getPhoneBrandModel());
        extra.setMemoryState(DeviceUtil.getDeviceRam(mActivity));
        extra.setNetworkType(DeviceUtil.getDeviceNetworkType(mActivity));
        extra.setPhoneSystemLang(CommonUtil.getSysLanguage(mActivity));
        extra.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
        conversationBean.setExtra(extra);
        conversationBean.setIsH5(0);
        String conversationJson = new Gson().toJson(conversationBean);
        try {
            // Encoding turns spaces into "+" and quotes and braces into percent escapes. UTF-8 is
            // a charset Java always supports, so the catch leaves the raw JSON only in theory.
            conversationJson = URLEncoder.encode(conversationJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        callBack.openConversation(conversationJson);
    }

    /**
     * 打开聊天室
     *
     * @param data
     */
    protected void showCustomerService(Object data) {
        String modouserinfoString = SPUtil.getInstance(mActivity).getString("local_user");
        ModoUserinfo userinfo = null;
        if (!TextUtils.isEmpty(modouserinfoString)) {
            userinfo = JSON.parseObject(modouserinfoString, ModoUserinfo.class);
        }
        String lastTimeGameId = SPUtil.getInstance(mActivity).getString("lastTimeGameId");
        ConversationBean conversationBean = new ConversationBean();
        GameUserBean gameUser = new GameUserBean();
        gameUser.setGameId(lastTimeGameId);
        gameUser.setLanguage(ModoUtil.getSdkLanguage());
        if (userinfo != null) {
            gameUser.setSdkOpenId(userinfo.getOpenId());
        }
        conversationBean.setGameUser(gameUser);
        GameUserRoleBean gameUserRole = new GameUserRoleBean();
        gameUserRole.setGameId(lastTimeGameId);
        conversationBean.setGameUserRole(gameUserRole);
        ExtraBean extra = new ExtraBean();
        extra.setPackageId(FakePackageNameUtils.getFakePackageName(mActivity));
        extra.setPackageVersion("v" + BuildConfig.VERSION_NAME);
        extra.setDeviceId(DeviceUtil.getDeviceId(mActivity));
        extra.setDeviceName(DeviceUtil.getPhoneBrandModel());
        extra.setMemoryState(DeviceUtil.getDeviceRam(mActivity));
        extra.setNetworkType(DeviceUtil.getDeviceNetworkType(mActivity));
        extra.setPhoneSystemLang(CommonUtil.getSysLanguage(mActivity));
        extra.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
        conversationBean.setExtra(extra);
        conversationBean.setIsH5(0);
        String conversationJson = new Gson().toJson(conversationBean);
        try {
            conversationJson = URLEncoder.encode(conversationJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ModoConversationWebviewActivity.open(mActivity, conversationJson);
    }

    /**
     * Receives the what and obj of every EventBus Message, always after onCommonEvent has handled
     * the same message.
     */
    protected abstract void onEvenMainThread(int code, Object obj);

    /**
     * Opens the system app-details settings page for packageContext's package and always returns
     * true.
     */
    protected boolean toSetting(Context packageContext) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageContext.getPackageName()));
        packageContext.startActivity(intent);
        return true;
    }

    protected void toPushAuth() {
        // The reply below is built as soon as this call returns, so its status reports whether the
        // settings screen could be opened, not what the user chose there.
        boolean opened = FCMNoticeUtil.openPermissionSetting(mActivity);
        // 返回给RN
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("event", TO_PUSH_AUTH);

        WritableMap paramsMap = Arguments.createMap();
        paramsMap.putString("status", opened ? "success" : "fail");
        dataMap.putMap("data", paramsMap);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
    }


    /**
     * ModoNative 回调给RN 通知权限
     */
    protected void requestPushAuth() {
        // 返回给RN
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("event", REQUEST_PUSH_AUTH);
        WritableMap paramsMap = Arguments.createMap();
        paramsMap.putString("pushState", FCMNoticeUtil.isPermissionOpen(mActivity) ? "1" : "0");
        paramsMap.putString("status", "success");
        dataMap.putMap("data", paramsMap);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
    }

    // 当需要RN 调用登录，原生直接帮忙新增逻辑
    protected void taptapLogin(String event) {
        // Stored before the login starts so that both callbacks reply under this event name.
        this.mEvent = event;
        if (mTapTapManager == null) {
            mTapTapManager = new TapTapUtils(mActivity, true);
        }
        // 回调就监控
        mTapTapManager.loginBase(mActivity, new ModoLoginTapTapCallback() {
            @Override
            public void loginFailure(String errorMsg) {
                // A failure reply carries the localized taptap_error text as its status rather
                // than "fail", and it has no data map. errorMsg goes only to the log.
                WritableMap dataMap = Arguments.createMap();
                dataMap.putString("event", mEvent);
                if (errorMsg != null) {
                    Log.e("taptap_login_fail", errorMsg);
                }
                dataMap.putString("status", mActivity.getResources().getString(R.string.taptap_error));
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
            }

            @Override
            public void loginBaseSuccess(String nickname, String icon, String unionId, String openId, String accessToken) {
                // Keys differ from the wechatLoginSuccess reply: the token is sent as authData,
                // and the IDs as unionid and openid in lower case.
                WritableMap dataParamsMap = Arguments.createMap();
                dataParamsMap.putString("userName", nickname);//用户名
                dataParamsMap.putString("avatar", icon);//头像
                dataParamsMap.putString("authData", accessToken);//accessToken
                dataParamsMap.putString("unionid", unionId);//unionId
                dataParamsMap.putString("openid", openId);//openid

                WritableMap dataMap = Arguments.createMap();
                dataMap.putString("event", mEvent);
                dataMap.putString("status", "success");
                dataMap.putMap("data", dataParamsMap);
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
            }

            // Empty, so only loginBaseSuccess and loginFailure send anything to RN in this flow.
            @Override
            public void loginSuccess(String nickname, String icon, String unionId, String openId, String accessToken, String packageId) {

            }
        });
    }


    //微信登录
    protected void wechatLogin(String event) {
        // Sends no reply itself. The reply comes later from wechatLoginSuccess or
        // wechatLoginFailure, both of which use the mEvent stored here.
        this.mEvent = event;
        ModoSdkLoginEntry.wechatLogin(mActivity);
    }

    /**
     * Parses the WeChat token response. If openid, access_token or unionid is missing, getString
     * throws and RN receives the failure reply with status "fail".
     */
    protected void wechatLoginSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String unionId = jsonObject.getString("unionid");
            WritableMap dataParamsMap = Arguments.createMap();
            dataParamsMap.putString("accessToken", accessToken);
            dataParamsMap.putString("openId", openId);
            dataParamsMap.putString("unionId", unionId);
            // wechatId is always the four-letter string "null", not a JSON null.
            dataParamsMap.putString("wechatId", "null");
            WritableMap dataMap = Arguments.createMap();
            dataMap.putString("event", mEvent);
            dataMap.putString("status", "success");
            dataMap.putMap("data", dataParamsMap);
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
        } catch (JSONException e) {
            e.printStackTrace();
            wechatLoginFailure("fail");
        }

    }

    /**
     * Passes status through unchanged and sends no data map. wechatLoginSuccess calls this with
     * "fail" when parsing fails.
     */
    protected void wechatLoginFailure(String status) {
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("event", mEvent);
        dataMap.putString("status", status);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
    }

    // VK登陆失败
    private void vkLoginFailure(String status) {
        // Sends the failure to RN and also passes the same map, as text, to sendClientLog.
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("event", mEvent);
        dataMap.putString("status", status);
        // The map's text is read before sendMsg, so the log does not depend on what sendMsg does
        // with the map.
        String jsonString = dataMap.toString();
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
        sendClientLog(jsonString);
    }

    /**
     * 清楚缓存
     */
    protected void clearCacheData(String event, boolean isSucc) {
        // Reports "success" or "failed"; the other failure replies in this class use different
        // status strings.
        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("event", event);
        dataMap.putString("status", isSucc ? "success" : "failed");
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), dataMap);
    }

    /**
     * Adds the fake package name to the caller's own intent under APPLICATION_ID, so the intent
     * passed in is changed, and then starts the activity from sourceContext.
     */
    public static void startActivity(Context sourceContext, Intent intent) {
        intent.putExtra(APPLICATION_ID, FakePackageNameUtils.getFakePackageName(sourceContext));  // 使用fakepackagename
        sourceContext.startActivity(intent);
    }

    /**
     * androidutil里面的事件统一标准
     *
     * @param msgId
     * @param obj
     */
    public void onCommonEvent(int msgId, Object obj) {
        // 17: RN 传给原生的消息
        if (msgId == EventBusConstant.EVENT_RN) {
            try {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                String event = parser.parse(obj.toString()).getAsJsonObject().get("event").getAsString();  //得到message
                // Only the report event is handled here. Every other event passes through
                // untouched and reaches the subclass handler afterwards.
                switch (event) {
                    case CALL_NATVIE_REPORT_PARAM:
                        Type type = new TypeToken<RNBean<RNReportBean>>() {
                        }.getType();
                        // Parses the whole message again, this time with its typed data payload.
                        RNBean<RNReportBean> bean = new Gson().fromJson(obj.toString(), type);
                        RNReportBean reportBean = bean.data;
                        //把attr_str的处理
                        // attr_str must be a JSON object string; its top-level entries are copied
                        // into params as plain values. For example, {"a":1,"b":{"c":"x"}} gives a=1
                        // and b={c=x}.
                        Map<String, Object> params = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                                .fromJson(reportBean.getAttr_str(), new TypeToken<Map<String, Object>>() {
                                }.getType());
                        // LONG_OR_DOUBLE keeps whole numbers as Long and others as Double, so 1
                        // stays 1 and 1.5 stays 1.5, whereas a default Gson would give 1.0 for the
                        // first.
                        RNSaveBean rnSaveBean = new RNSaveBean(reportBean.getEvent_key(), params);
                        // Hands the event key and parsed attributes to RequestReportMgr for
                        // reporting.
                        RequestReportMgr.getInstance(mActivity).addRNReport(mActivity, rnSaveBean);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions from the superclass result handling are caught and printed, so a bad result
        // does not leave this method. The result of screenShot, with request code 1, is also
        // handled only by the superclass here.
        try {
            if (CROP_CODE == requestCode) {
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, so the bars are hidden again each time, for
        // example after a dialog closes.
        super.onWindowFocusChanged(hasFocus);
        //去掉虚拟按键
        hideNavigationBar();
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // Fullscreen plus sticky immersive hides both bars and lets them reappear only briefly on
        // a swipe. The LAYOUT flags keep the content laid out as if the bars were absent.
        int uiOptions =
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;


        decorView.setSystemUiVisibility(uiOptions);
        // Each call installs a new listener, which replaces the one set by the previous call, so
        // only one listener is ever active.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // 状态栏重新出现时再次隐藏
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });
    }

    //配置不更改字体大小
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the font scale; its return
        // value is not needed.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Any font scale other than 1, such as a system text size of 1.3, is replaced. A
        // Configuration after setToDefaults has fontScale 1, so updating with it makes the app
        // render text at 1.0.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * EventBus delivers every posted Message here on the main thread, and onCommonEvent always
     * runs before the subclass handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        onCommonEvent(msg.what, msg.obj);
        onEvenMainThread(msg.what, msg.obj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, which balances the registration made in
        // onCreate.
        EventBus.getDefault().unregister(mActivity);
    }

    /**
     * 截屏
     */
    protected void screenShot() {
        // MediaProjection exists only from Lollipop on, so older devices just log. The capture
        // consent screen is started with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
        } else {
            Log.d("TAG", "版本过低，无法截屏");
        }
    }

    /**
     * Empty hook, called at the end of onCreate after the EventBus, bar and language setup.
     */
    protected void initFBLogin() {
    }

    /**
     * Empty hook. It receives the simulator build string from both launch bundles and the text of
     * VK login failures.
     */
    protected void sendClientLog(String msg) {

    }

}
