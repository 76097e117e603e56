package com.lorriria.sdk.http;

import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoConfigBean;
import com.lorriria.sdk.bean.ModoUserinfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ModoLoginService {
    /**
     * 用户手机号登录
     *
     * @return
     */
    @POST("/user/login/phone")
    Call<ModoBaseJson<ModoUserinfo>> loginByPhone(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
                                                  @Query("phone") String phone, @Query("code") String code,
                                                  @Query("appId") String appId, @Query("state") String state, @Query("clid") int clid);

    /**
     * 用户账号注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/register/username")
    Call<ModoBaseJson<ModoUserinfo>> registerByAccount(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
                                                       @Query("username") String username, @Field("password") String password,
                                                       @Query("appId") String appId, @Query("clid") int clid);


    /**
     * 用户名登录
     *
     * @param platform
     * @param pkVersion
     * @param username
     * @param password
     * @param appId
     * @param clid
     * @return
     */
    @FormUrlEncoded
    @POST("/user/login/username")
    Call<ModoBaseJson<ModoUserinfo>> loginByAccount(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
                                                    @Query("username") String username, @Field("password") String password,
                                                    @Query("appId") String appId, @Query("clid") int clid);

    /**
     * 发送短信验证码
     *
     * @return
     */
    @POST("/common/smscode/send")
    Call<ModoBaseJson> sendSms(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
                               @Query("phone") String phone);

    /**
     * 匿名登录游客登录
     *
     * @param platform
     * @param sdkVersion
     * @param appid
     * @param clid
     * @return
     */
    @POST("/user/register/anonymous")
    Call<ModoBaseJson<ModoUserinfo>> anonymous(@Query("platform") String platform,
                                               @Query("pkVersion") String sdkVersion, @Query("appId") String appid, @Query("clid") int clid);

    /**
     * 初始化
     *
     * @param platform
     * @param appId
     * @param version
     * @param area
     * @param clid
     * @return
     */
    @POST("/game/config/query")
    Call<ModoConfigBean> queryConfig(@Query("platform") String platform, @Query("appId") String appId,
                                     @Query("version") String version,
                                     @Query("area") Integer area, @Query("clid") int clid);

    /**
     * 进行实名认证
     *
     * @param platform
     * @param pkVersion
     * @param token
     * @param cardName
     * @param cardNo
     * @return
     */
    @POST("/user/name/auth")
    Call<ModoBaseJson> auth(@Query("platform") String platform, @Query("pkVersion") String pkVersion, @Query("token") String token,
                            @Query("cardName") String cardName, @Query("cardNo") String cardNo);

    /**
     * 微信登录
     *
     * @param platform
     * @param pkVersion
     * @param appId
     * @param gender
     * @param headUrl
     * @param nickname
     * @param openId
     * @param clid
     * @return
     */
    @POST("/user/login/wechat")
    Call<ModoBaseJson<ModoUserinfo>> wxLogin(@Query("platform") String platform, @Query("pkVersion") String pkVersion,
                                             @Query("appId") String appId, @Query("gender") String gender,
                                             @Query("headUrl") String headUrl, @Query("nickname") String nickname,
                                             @Query("openid") String openId, @Query("unionId") String unionId, @Query("clid") int clid);

    /**
     * google登录
     * id您在谷歌的id  nickName名字  email邮箱   headimg头像
     *
     * @param appid
     * @param platform
     * @param pkVersion
     * @param id
     * @param nickName
     * @param headImg
     * @param email
     * @param clid
     * @return
     */
    @POST("user/login/google")
    Call<ModoBaseJson<ModoUserinfo>> googleLogin(@Query("appId") String appid, @Query("platform") String platform,
                                                 @Query("pkVersion") String pkVersion, @Query("id") String id,
                                                 @Query("nickName") String nickName, @Query("email") String email,
                                                 @Query("headImg") String headImg, @Query("clid") int clid);


    /**
     * 上传设备信息
     *
     * @param appId
     * @param platform
     * @param pkVersion
     * @param token
     * @param clid
     * @param deviceId
     * @return
     */
    @POST("/device/add")
    Call<ModoBaseJson> postDevice(@Query("appId") String appId, @Query("platform") String platform,
                                  @Query("pkVersion") String pkVersion, @Query("token") String token,
                                  @Query("clid") int clid, @Query("deviceId") String deviceId);

    /**
     * 角色添加
     *
     * @param appId
     * @param roleId
     * @param pkVersion
     * @param clid
     * @param roleTime
     * @param token
     * @param platform
     * @return
     */
    @POST("/role/add")
    Call<ModoBaseJson> addRole(@Query("appId") String appId, @Query("roleId") String roleId,
                               @Query("pkVersion") String pkVersion, @Query("clid") int clid,
                               @Query("roleTime") String roleTime, @Query("token") String token,
                               @Query("platform") String platform);


    /**
     * 上传激活信息
     *
     * @param appId
     * @param platform
     * @param pkVersion
     * @param clid
     * @param deviceId
     * @return
     */
    @POST("/device/active")
    Call<ModoBaseJson> deviceActive(@Query("appId") String appId, @Query("platform") String platform,
                                    @Query("pkVersion") String pkVersion, @Query("clid") int clid, @Query("deviceId") String deviceId);
}
