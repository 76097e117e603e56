/*
 * Holds the game configuration returned by the config query; Gson fills the fields from the
 * response, and ModoUtil.init's success callback reads them and turns the "1" string flags into
 * booleans.
 */
package com.lorriria.sdk.bean;

import com.lorriria.game.library_base.bean.AntiAddictionBean;

import java.util.List;

public class ModoConfigBean {
    //实名认证
    private String isNeedNameAuth;
    //能否支付
    private String isAllowPay;
    //是否显示客户中心
    private String isShowCustomer;
    //登录方式
    private String loginType;
    //客服url
    private String customerUrl;
    /**
     * Read through getIsAntiAddiction; ModoUtil treats only the value "1" as anti-addiction
     * switched on.
     */
    private String tipsKey;
    /**
     * Null when the response carries no tips array, and ModoUtil then stores null as its
     * anti-addiction list.
     */
    private List<AntiAddictionBean> tips;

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
     * Returns tipsKey, so the flag comes from the JSON key "tipsKey" under Gson's default field
     * naming.
     */
    public String getIsAntiAddiction() {
        return tipsKey;
    }

    public List<AntiAddictionBean> getAntiList() {
        return tips;
    }

    public void setTips(List<AntiAddictionBean> tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "ModoConfigBean{" +
                "isNeedNameAuth='" + isNeedNameAuth + '\'' +
                ", isAllowPay='" + isAllowPay + '\'' +
                ", isShowCustomer='" + isShowCustomer + '\'' +
                ", loginType='" + loginType + '\'' +
                ", customerUrl='" + customerUrl + '\'' +
                ", tipsKey='" + tipsKey + '\'' +
                ", tips=" + tips +
                '}';
    }
}
