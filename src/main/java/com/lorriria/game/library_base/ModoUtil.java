/*
 * Process-wide holder for SDK and game settings, login tokens and update flags, plus two helpers:
 * one opens the store listing and one makes a random session string. Most state lives in static
 * fields, filled by initGameConfig from a ModoConfigBean or by the setters, and read anywhere
 * through the static getters. Several instance setters write those same static fields, so calling
 * one on any ModoUtil object changes the value for every reader. Only gameInfo, needNameAuth and
 * showCustomer belong to a single object. Fields without an initial value stay null, false or zero
 * until something sets them.
 */
package com.lorriria.game.library_base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lorriria.game.library_base.bean.AntiAddictionBean;
import com.lorriria.game.library_base.bean.ModoConfigBean;

import java.security.SecureRandom;
import java.util.List;

public class ModoUtil {

    private static String sdkLanguage;
    // appid
    public static String appId;
    //clid
    private static int clid = 1;
    /**
     * Boxed, so it reads null until setGameId runs, and unboxing it into an int before then throws
     * NullPointerException; sdkclId and area behave the same way.
     */
    public static Integer gameId;
    public static Integer sdkclId;
    public static Integer area;
    /**
     * Filled from the same getVersionNum value as versionNum in initGameConfig, but only
     * versionNum has a setter.
     */
    public static String mVersionNum;

    //appconfig配置
    private static String appConfig;

    private static String queryAppBean;

    private static String mTrackPage;

    private static String officialUrl;
    //客服页地址
    private static String customerUrl;
    //apk资源地址
    public static String apkUrl;
    //版本信息
    public static String versionInfo;
    //版本版本号
    public static String versionNum;

    /**
     * Set only by initGameConfig, straight from the config bean.
     */
    public static String loginType;

    //强制升级
    public static boolean isForceUpdate;
    public static boolean isWeakUpdate;
    //语言切换
    private static String rnLang;
    //游戏的版本号
    private static String gameVersion;
    //修改谷歌商店的字段
    private static String googleVersion;
    private static boolean isChange;
    //强制升级记录
    public static final String FORCE_UPDATE_INFO = "force_update";
    //防沉迷
    public static boolean isAntiAddiction;
    /**
     * Replaced on each initGameConfig call with a non-null bean; null before the first such call.
     */
    public static List<AntiAddictionBean> antiList;

    /**
     * Instance fields, unlike most here: each ModoUtil object carries its own gameInfo,
     * needNameAuth and showCustomer, so a value set on one object is not seen through another.
     */
    private String gameInfo;

    private boolean needNameAuth;

    private boolean showCustomer;

    public static String getTrackPage() {
        return mTrackPage;
    }

    public static void setTrackPage(String mTrackPage) {
        ModoUtil.mTrackPage = mTrackPage;
    }

    public static String getOfficialUrl() {
        return officialUrl;
    }

    public static String getCustomerUrl() {
        return customerUrl;
    }

    public static void setOfficialUrl(String officialUrl) {
        ModoUtil.officialUrl = officialUrl;
    }

    public static String getQueryAppBean() {
        return queryAppBean;
    }

    public static void setQueryAppBean(String queryAppBean) {
        ModoUtil.queryAppBean = queryAppBean;
    }
    public String getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }



    public static String getSdkLanguage() {
        return sdkLanguage;
    }

    public static void setSdkLanguage(String sdkLanguage) {
        ModoUtil.sdkLanguage = sdkLanguage;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * An instance method that writes a static field, so calling it on any ModoUtil object, even a
     * fresh one, changes the appId that every caller reads.
     */
    public void setAppId(String appId) {
        ModoUtil.appId = appId;
    }

    public static int getClid() {
        return clid;
    }

    public static void setClid(int clid) {
        ModoUtil.clid = clid;
    }

    public static Integer getArea() {
        return area;
    }

    public static void setArea(Integer area) {
        ModoUtil.area = area;
    }

    public static Integer getGameId() {
        return gameId;
    }

    public static void setGameId(Integer gameId) {
        ModoUtil.gameId = gameId;
    }

    public static Integer getSdkclId() {
        return sdkclId;
    }

    public static void setSdkclId(Integer sdkclId) {
        ModoUtil.sdkclId = sdkclId;
    }

    public static String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        ModoUtil.apkUrl = apkUrl;
    }


    public static String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        ModoUtil.versionInfo = versionInfo;
    }

    public static String getVersionNum() {
        return versionNum;
    }

    public static void setVersionNum(String versionNum) {
        ModoUtil.versionNum = versionNum;
    }

    public static void setForceUpdate(boolean forceUpdate) {
    }

    public static boolean isForceUpdate() {
        return isForceUpdate;
    }

    public static boolean isWeakUpdate() {
        return isWeakUpdate;
    }

    public static void recordForceUpdate(Context context, String data) {
    }


    public static String getRnLang() {
        return rnLang;
    }

    public static void setRnLang(String rnLang) {
        ModoUtil.rnLang = rnLang;
    }

    public static String getGameVersion() {
        return gameVersion;
    }

    public static void setGameVersion(String gameVersion) {
        ModoUtil.gameVersion = gameVersion;
    }


    //用户协议链接
    private static String userInitAgreementUrl;

    public static String getUserInitAgreementUrl() {
        return userInitAgreementUrl;
    }

    public static void setUserInitAgreementUrl(String userInitAgreementUrl) {
        ModoUtil.userInitAgreementUrl = userInitAgreementUrl;
    }

    private static String disposeAccountAgreementUrl;

    public static String getDisposeAccountAgreementUrl() {
        return disposeAccountAgreementUrl;
    }

    public static void setDisposeAccountAgreementUrl(String disposeAccountAgreementUrl) {
        ModoUtil.disposeAccountAgreementUrl = disposeAccountAgreementUrl;
    }

    public static String privacyPolicyUrl;

    /**
     * Reads the static privacyPolicyUrl, so it returns whatever initGameConfig or any instance's
     * setter stored last.
     */
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        ModoUtil.privacyPolicyUrl = privacyPolicyUrl;
    }

    public static String userAgreementUrl;

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public static void setUserAgreementUrl(String userAgreementUrl) {
        ModoUtil.userAgreementUrl = userAgreementUrl;
    }

    public static String getGoogleVersion() {
        return googleVersion;
    }

    public static void setGoogleVersion(String googleVersion) {
        ModoUtil.googleVersion = googleVersion;
    }

    public static boolean isIsChange() {
        return isChange;
    }

    public static void setIsChange(boolean isChange) {
        ModoUtil.isChange = isChange;
    }

    private static boolean lookUpdate;

    public static boolean isLookUpdate() {
        return lookUpdate;
    }

    public static void setLookUpdate(boolean lookUpdate) {
        ModoUtil.lookUpdate = lookUpdate;
    }

    public static String getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(String appConfig) {
        ModoUtil.appConfig = appConfig;
    }


    //显示隐私协议
    public static boolean showApp;

    public boolean isShowApp() {
        return showApp;
    }

    public void setShowApp(boolean showApp) {
        ModoUtil.showApp = showApp;
    }

    //显示客服按钮
    public static boolean mIsShowCustomer;

    /**
     * Reads this object's showCustomer field, which initGameConfig does not touch; the config
     * value goes to the static mIsShowCustomer instead.
     */
    public boolean isShowCustomer() {
        return showCustomer;
    }

    public void setShowCustomer(boolean showCustomer) {
        this.showCustomer = showCustomer;
    }

    /**
     * Static flag filled by initGameConfig; isNeedNameAuth below reads the separate instance
     * field.
     */
    public static boolean mIsNeedNameAuth;
    public boolean isNeedNameAuth() {
        return needNameAuth;
    }

    public void setNeedNameAuth(boolean needNameAuth) {
        this.needNameAuth = needNameAuth;
    }

    public static boolean mIsShowUser;
    
    /**
     * Null until setmContext is called.
     */
    private static Context mContext;
    
    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        ModoUtil.mContext = mContext;
    }


    private static boolean isFisftLoad;

    public static boolean isIsFisftLoad() {
        return isFisftLoad;
    }

    public static void setIsFisftLoad(boolean isFisftLoad) {
        ModoUtil.isFisftLoad = isFisftLoad;
    }


    private static String UserReYunData;

    public static String getUserReYunData() {
        return UserReYunData;
    }

    public static void setUserReYunData(String userReYunData) {
        UserReYunData = userReYunData;
    }

    private static String token;
    private static String appToken;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ModoUtil.token = token;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static void setAppToken(String appToken) {
        ModoUtil.appToken = appToken;
    }

    /**
     * Set true at the start of initGameConfig, before its null check, so it becomes true even for
     * a null bean.
     */
    public static boolean isInitSuccess;

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    /**
     * Reads ModoContents.BASE_URL on each call, so a URL reassigned there at runtime shows up
     * here.
     */
    public static String getBaseUrl() {
        return ModoContents.BASE_URL;
    }

    /**
     * Tries the store app's market: link first. If no installed app handles it, it retries with
     * the web listing, and if nothing handles that either, it does nothing. An
     * ActivityNotFoundException thrown while starting is caught and logged.
     */
    public static void rateNowV2(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.lorriria.hzw.gf"));
            // resolveActivity returns null when no activity matches the intent, which sends
            // control to the fallback branch.
            if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(rateIntent);
            } else {
                rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorriria.hzw.gf"));
                //有能打开网页链接的应用时才跳转
                if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(rateIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("google play", "GoogleMarket Intent not found");
        }
    }


    //产生32位数字+字母的随机数
    public static String getSessionRandom() {
        // 36 symbols, the digits followed by the uppercase letters; no lowercase letter ever
        // appears.
        char[] ch = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // 32 independent draws, each uniform over the 36 symbols via nextInt(36), so every call
        // returns exactly 32 characters out of 36^32 possible strings.
        for (int i = 0; i < 32; i++) {
            sb.append(ch[random.nextInt(ch.length)]);
        }
        return sb.toString();
    }
    /**
     * Applies a fetched config to the static fields. Flags use the string "1": "1" gives true,
     * while "0", "true" or null give false. Calling equals on the literal keeps a null value from
     * throwing. A null bean only marks init as done and leaves every other field as it was.
     */
    public static void initGameConfig(ModoConfigBean configBean) {
        //初始化成功
        isInitSuccess = true;
        if (configBean != null) {
            mIsShowCustomer = "1".equals(configBean.getIsShowCustomer());
            mIsNeedNameAuth = "1".equals(configBean.getIsNeedNameAuth());
            mIsShowUser = "1".equals(configBean.getIsShowUser());
            loginType = configBean.getLoginType();
            apkUrl = configBean.getApkUrl();
            versionInfo = configBean.getVersionInfo();
            versionNum = configBean.getVersionNum();
            mVersionNum = configBean.getVersionNum();
            isForceUpdate = !TextUtils.isEmpty(configBean.getLanguage()) && !"cn".equals(configBean.getLanguage());
            isWeakUpdate = !TextUtils.isEmpty(configBean.getRegion()) && !"cn".equals(configBean.getRegion());
            isAntiAddiction = "1".equals(configBean.getIsAntiAddiction());
            antiList = configBean.getAntiList();
            // These URLs overwrite earlier values even when the bean returns null for them.
            privacyPolicyUrl= configBean.getPrivacyPolicyUrl();
            userAgreementUrl=configBean.getUserAgreementUrl();
            // customerUrl has no setter, so this is the only place it gets a value.
            customerUrl = configBean.getCustomerUrl();
        }
    }

}
