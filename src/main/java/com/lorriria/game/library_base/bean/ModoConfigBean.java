/*
 * Holds one configuration record: string-valued switches, a support link, anti-addiction entries,
 * update details, policy links, region and language. Every yes/no setting is kept as a String
 * rather than a boolean, so callers decide which text counts as on. Six fields have getters but no
 * setters, and because they are private, only reflection, such as field-based JSON mapping, can
 * fill them. QueryPackageBean.GfsdkConfigBean exposes an instance through getOfficialConfig.
 */
package com.lorriria.game.library_base.bean;

import java.util.List;

public class ModoConfigBean {

    /**
     * These four fields and customerUrl and tipsKey below have no setter, so they stay null unless
     * something fills them reflectively.
     */
    private String isNeedNameAuth;
    private String isAllowPay;
    private String isShowCustomer;
    private String loginType;
    /**
     * 客服地址
     */
    private String customerUrl;
    /**
     * 反沉迷开关
     */
    private String tipsKey;
    /**
     * 反沉迷信息
     */
    private List<AntiAddictionBean> tips;
    private String isShowUser;
    private String isShowApp;
    //是否强制更新
    private String isForceUpdate;
    //版本包下载地址
    private String apkUrl;
    // 版本号
    private String versionNum;
    //版本说明
    private String versionInfo;
    private String privacyPolicyUrl;
    private String userAgreementUrl;
    /**
     * 地区
     */
    private String region;

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    /**
     * The forced-update flag is text too, so whether an update is forced depends entirely on how
     * the caller compares this string.
     */
    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * The version is kept as text, so any comparison with an installed version is left to the
     * caller; no ordering is defined here.
     */
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getIsNeedNameAuth() {
        return isNeedNameAuth;
    }

    public String getIsAllowPay() {
        return isAllowPay;
    }

    public String getIsShowCustomer() {
        return isShowCustomer;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    /**
     * Returns tipsKey under a different name, passing the string back unchanged with no parsing.
     */
    public String getIsAntiAddiction() {
        return tipsKey;
    }

    public List<AntiAddictionBean> getAntiList() {
        return tips;
    }

    /**
     * Stores the given reference directly; passing null makes getAntiList return null.
     */
    public void setTips(List<AntiAddictionBean> tips) {
        this.tips = tips;
    }

    public String getIsShowUser() {
        return isShowUser;
    }

    public void setIsShowUser(String isShowUser) {
        this.isShowUser = isShowUser;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    @Override
    public String toString() {
        return "ModoConfigBean{" +
                "isNeedNameAuth='" + isNeedNameAuth + '\'' +
                ", isAllowPay='" + isAllowPay + '\'' +
                ", isShowCustomer='" + isShowCustomer + '\'' +
                ", loginType='" + loginType + '\'' +
                ", customerUrl='" + customerUrl + '\'' +
                ", isShowUser='" + isShowUser + '\'' +
                ", tipsKey='" + tipsKey + '\'' +
                ", tips=" + tips +
                ", isShowApp='" + isShowApp + '\'' +
                ", isForceUpdate='" + isForceUpdate + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", versionNum='" + versionNum + '\'' +
                ", versionInfo='" + versionInfo + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", region='" + region + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
