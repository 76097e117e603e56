/*
 * Carries the account data returned by the login, register and anonymous calls, and is also the
 * record that ModoUtil caches as JSON under LOCAL_USER for automatic login. Only username,
 * password and loginType have setters; every other field is filled by Gson from a response.
 * toString prints every field, password included.
 */
package com.lorriria.sdk.bean;

public class ModoUserinfo {
    private String nickName;
    private String username;
    private String openId;
    private String phone;
    private String headImgUrl;
    /**
     * Holds the password as entered; ModoUtil.localLogin passes it back to
     * ModoLoginPresenter.modoLogin, so auto-login only proceeds when the cached JSON contains it.
     */
    private String password;//明码
    /**
     * Boxed; ModoUtil.authen unboxes it to compare with NAME_AUTH_NONE (0), so the response must
     * supply it before authen is called.
     */
    private Integer isNameAuth;
    private String token;
    private String loginType;//登录方式
    private String signature;//校验码
    private String timestamp;//时间戳

    public String getNickName() {
        return nickName;
    }

    public String getUsername() {
        return username;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPassword() {
        return password;
    }

    public Integer getIsNameAuth() {
        return isNameAuth;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }


    /**
     * Used for logging-style output; the result contains the password and token as plain text.
     */
    @Override
    public String toString() {
        return "ModoUserinfo{" +
                "nickName='" + nickName + '\'' +
                ", username='" + username + '\'' +
                ", openId='" + openId + '\'' +
                ", phone='" + phone + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", password='" + password + '\'' +
                ", isNameAuth=" + isNameAuth +
                ", token='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", signature='" + signature + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
