/*
 * User profile record that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. isNameAuth is preceded
 * by a presence byte so that a null value survives the trip. userBind, appIdList, content and
 * apiVersion are not written to the parcel, so they arrive as null. toString prints only the first
 * twelve fields.
 */
package com.lorriria.game.module_rn.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModoUserinfo  implements Parcelable {
    public String nickname;
    public String username;
    public String openId;
    public String phone;
    public String headImgUrl;
    public String password;
    /**
     * Boxed so that "not set" (null) stays distinct from 0; the parcel code keeps this
     * distinction.
     */
    public Integer isNameAuth;
    public String token;
    public String loginType;
    public String signature;
    public String timestamp;
    public String userId;
    public String unionId;
    public String country;
    public String birthday;
    /**
     * Primitive, so it reads as 0 when never assigned and is always written to the parcel.
     */
    public int gender;
    /**
     * Typed as Object and left out of the parcel, so it is null after unparcelling.
     */
    public Object userBind;
    public String registerTime;
    public String deviceId;
    public String headImage;
    public String updateTime;
    private String platform;
    private String userValue;
    /**
     * appIdList, content and apiVersion have getters but no setters in this class, and none of
     * them is parcelled.
     */
    private Object appIdList;
    private String content;
    private String apiVersion;

    public Object getAppIdList() {
        return appIdList;
    }

    public String getContent() {
        return content;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public Object getUserBind() {
        return userBind;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNickName() {
        return nickname;
    }

    public String getUserName() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setUserName(String username) {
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "ModoUserinfo{" +
                "nickName='" + nickname + '\'' +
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
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Leaves every field null or 0 so callers can fill it field by field.
     */
    public ModoUserinfo(){

    }
    /**
     * Reads must follow writeToParcel's order exactly; moving or dropping one read shifts every
     * later value into the wrong field.
     */
    public ModoUserinfo(Parcel in) {
        nickname = in.readString();
        username = in.readString();
        openId = in.readString();
        phone = in.readString();
        headImgUrl = in.readString();
        password = in.readString();
        // A presence byte of 0 means null; any other value means an int follows, e.g. byte 1 then
        // int 1 gives isNameAuth 1.
        if (in.readByte() == 0) {
            isNameAuth = null;
        } else {
            isNameAuth = in.readInt();
        }
        token = in.readString();
        loginType = in.readString();
        signature = in.readString();
        timestamp = in.readString();
        userId = in.readString();
        unionId = in.readString();
        country = in.readString();
        birthday = in.readString();
        gender = in.readInt();
        registerTime = in.readString();
        deviceId = in.readString();
        headImage = in.readString();
        updateTime = in.readString();
        platform = in.readString();
        userValue = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from the constructor above; newArray
     * only allocates an empty array.
     */
    public static final Creator<ModoUserinfo> CREATOR = new Creator<ModoUserinfo>() {
        @Override
        public ModoUserinfo createFromParcel(Parcel in) {
            return new ModoUserinfo(in);
        }

        @Override
        public ModoUserinfo[] newArray(int size) {
            return new ModoUserinfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(openId);
        dest.writeString(phone);
        dest.writeString(headImgUrl);
        dest.writeString(password);
        // Writes the presence byte that the constructor reads back, adding the int only when the
        // value is non-null.
        if (isNameAuth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isNameAuth);
        }
        dest.writeString(token);
        dest.writeString(loginType);
        dest.writeString(signature);
        dest.writeString(timestamp);
        dest.writeString(userId);
        dest.writeString(unionId);
        dest.writeString(country);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeString(registerTime);
        dest.writeString(deviceId);
        dest.writeString(headImage);
        dest.writeString(updateTime);
        // platform and userValue come last, matching the last two reads in the constructor.
        dest.writeString(platform);
        dest.writeString(userValue);
    }
}
