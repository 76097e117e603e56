/*
 * User profile holder with twenty-four fields, all but two of them strings; most have only
 * setters, and just appId, signature, openId and timestamp can be read back through getters, so
 * the rest leave the class only by reflection.
 */
package com.lorriria.game.library_base.bean;

public class Userinfo {

    private String userId;
    private String userDeviceId;
    private String userName;
    private String birthday;
    private String country;
    /**
     * Gender is a primitive int, so an unset value reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int gender;
    private String registerTime;
    private String nickName;
    /**
     * Both headImage and headImgUrl exist as separate fields; each has its own setter and neither
     * sets the other.
     */
    private String headImage;
    private String updateTime;
    private String userBind;
    /**
     * The app id list is one string, so any separator format is the caller's to choose and parse.
     */
    private String appIdList;
    private String userValue;
    private String appId;
    private String unionId;
    private String headImgUrl;
    private String signature;
    private String openId;
    /**
     * Name-auth status is a boxed Integer, so unlike gender it can stay null to mean never set.
     */
    private Integer isNameAuth;
    /**
     * The timestamp stays a string; getTimestamp returns exactly what setTimestamp stored, without
     * parsing.
     */
    private String timestamp;
    /**
     * Token can be set but has no getter in this class.
     */
    private String token;
    private String platform;
    private String content;
    private String apiVersion;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserBind(String userBind) {
        this.userBind = userBind;
    }

    public void setAppIdList(String appIdList) {
        this.appIdList = appIdList;
    }

    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setIsNameAuth(Integer isNameAuth) {
        this.isNameAuth = isNameAuth;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
