/*
 * Holds app-level settings that arrive as QueryPackageBean.AppConfig.officialConfig. They cover
 * version and update fields, policy and agreement links, customer-service and login options, and
 * display switches. Every value is a String, including flag-like ones such as isForceUpdate and
 * isAllowPay, so callers compare text rather than booleans. Some fields, such as isNeedNameAuth,
 * loginType and customerUrl, have getters but no setters.
 */
package com.lorriria.nt.ability.plugin.game;

public class QueryAppBean {

    private String latestVersion;
    private String language;
    private String region;
    private String privacyPolicyUrl;
    private String userAgreementUrl;
    /**
     * Kept as text; any conversion to a boolean happens in the code that reads it.
     */
    private String isForceUpdate;
    private String apkUrl;
    private String isNeedNameAuth;
    private String isAllowPay;
    private String isShowCustomer;
    private String loginType;
    private String customerUrl;

    private String isShowUser;
    /**
     * Read through getIsAntiAddiction rather than a getter of its own name.
     */
    private String tipsKey;

    private String versionNum; //最新版本号
    private String versionInfo; //版本详情

    private String isShowApp;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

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

    /**
     * isNeedNameAuth through customerUrl can be read here but have no setters.
     */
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

    public String getIsAntiAddiction() {
        return tipsKey;
    }

    public String getIsShowUser() {
        return isShowUser;
    }

    public void setIsShowUser(String isShowUser) {
        this.isShowUser = isShowUser;
    }

    /**
     * Includes only the login, payment, customer-service, display and tipsKey fields. The version,
     * URL, language and region fields are left out of the text.
     */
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
                '}';
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }
}
