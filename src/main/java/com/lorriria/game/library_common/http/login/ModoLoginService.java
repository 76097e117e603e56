/*
 * Declares the Retrofit endpoints for device activation and reporting, game config, Google login
 * setup, anonymous, phone, account, WeChat, Google and Facebook login, role and BI reporting,
 * client logs, payment order setup, Google or Samsung payment confirmation, and token checks. Many
 * features come in two shapes. The older shape spreads each value over URL query parameters, often
 * with the token as a query value. The variant marked [RN] posts a JSON bean and passes the token
 * in a header. Every method returns an unexecuted Call, so nothing is sent until the caller
 * executes or enqueues it on an instance made by Retrofit.create.
 */
package com.lorriria.game.library_common.http.login;

import com.lorriria.game.library_base.bean.AddRoleLoginBean;
import com.lorriria.game.library_base.bean.CommonBean;
import com.lorriria.game.library_base.bean.ConfigBean;
import com.lorriria.game.library_base.bean.DeviceBean;
import com.lorriria.game.library_base.bean.GoogleInitModel;
import com.lorriria.game.library_base.bean.GoogleOrderInitBean;
import com.lorriria.game.library_base.bean.GoogleOrderModel;
import com.lorriria.game.library_base.bean.GooglePayModel;
import com.lorriria.game.library_base.bean.GooglePlayBean;
import com.lorriria.game.library_base.bean.LoginAppIdBean;
import com.lorriria.game.library_base.bean.MessageBean;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.library_base.bean.OrderInitBean;
import com.lorriria.game.library_base.bean.OrderInitModel;
import com.lorriria.game.library_base.bean.ReportEventBean;
import com.lorriria.game.library_base.bean.RoleBean;
import com.lorriria.game.library_base.bean.ScreenShotBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayParamsBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayRespBean;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.library_base.model.TokenCheckModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ModoLoginService {


    // 设备激活上报
    @POST("/device/active")
    Call<ModoBaseJson> deviceActive(
            @Query("appId") String appId,
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("clid") int clid,
            @Query("deviceId") String deviceId
    );

    // 设备激活上报[RN]
    @Headers("Content-Type:application/json")
    @POST("/user/device/active")
    Call<ModoBaseJson> deviceActiveRN(
            @Body DeviceBean deviceBean,
            @Header("token") String token
    );

    //设备上报
    @POST("/device/add")
    Call<ModoBaseJson> postDevice(
            @Query("appId") String appId,
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("token") String token,
            @Query("clid") int clid,
            @Query("deviceId") String deviceId,
            @Query("deviceToken") String deviceToken
    );

    // 设备上报[RN]
    @Headers("Content-Type:application/json")
    @POST("/user/device/add")
    Call<ModoBaseJson> postDeviceRN(
            @Body DeviceBean deviceBean,
            @Header("token") String token
    );

    //获取配置config
    @POST("/game/config/query")
    Call<ModoConfigBean> queryConfig(
            @Query("platform") String platform,
            @Query("appId") String appId,
            @Query("version") String version,
            @Query("area") Integer area,
            @Query("clid") int clid
    );

    // Bi事件上报
    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/event")
    Call<ModoBaseJson> reportEvent(
            @Body ReportEventBean reportEventBean,
            @Header("netRequest") String netRequest
    );

    // 快速登陆
    @POST("/user/register/anonymous")
    Call<ModoBaseJson<ModoUserinfo>> anonymous(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("appId") String appId,
            @Query("clid") int clid,
            @Query("deviceId") String deviceId
    );

    //发送sms验证码
    @POST("/common/smscode/send")
    Call<ModoBaseJson> sendSms(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("phone") String mobile,
            @Query("appId") String appId
    );

    // 手机号 登陆注册
    @POST("/user/login/phone")
    Call<ModoBaseJson<ModoUserinfo>> loginByPhone(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("appId") String appId,
            @Query("state") String state,
            @Query("clid") int clid
    );

    // 注册账号(正常流程)
    @FormUrlEncoded
    @POST("/user/register/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> registerByAccount(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("username") String username,
            @Field("password") String password,
            @Query("appId") String appId,
            @Query("clid") int clid,
            @Query("deviceId") String deviceId
    );

    // 登录
    @FormUrlEncoded
    @POST("/user/login/username/limitByDevice")
    Call<ModoBaseJson<ModoUserinfo>> loginByAccount(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("username") String username,
            @Field("password") String password,
            @Query("appId") String appId,
            @Query("clid") int clid,
            @Query("deviceId") String deviceId
    );

    // 角色登录上报
    @Headers("Content-Type: application/json")
    @POST("/user/device/login/record/add")
    Call<ModoBaseJson> addRoleLogin(
            @Body AddRoleLoginBean addRoleLoginBean,
            @Header("token") String token
    );

    // 游戏配置 [RN]
    @Headers("Content-Type:application/json")
    @POST("/user/config/query")
    Call<ModoConfigBean> queryConfigRN(
            @Body ConfigBean configBean
    );

    // 增加角色
    @POST("/role/add")
    Call<ModoBaseJson> addRole(
            @Query("appId") String appId,
            @Query("roleId") String roleId,
            @Query("pkVersion") String pkVersion,
            @Query("clid") int clid,
            @Query("roleTime") String roleTime,
            @Query("token") String token,
            @Query("platform") String platform
    );

    /**
     * Sends platform, pkVersion, the token and the cardName and cardNo values as query parameters
     * on the URL; unlike most calls here it carries no appId or clid. Every argument is a nullable
     * String, so a null one is dropped from the query string rather than sent as an empty value,
     * and the server sees only the parameters that remain. The reply is read as the untyped
     * ModoBaseJson, so callers get no typed payload from it.
     */
    @POST("/user/name/auth")
    Call<ModoBaseJson> auth(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("token") String token,
            @Query("cardName") String cardName,
            @Query("cardNo") String cardNo
    );

    // 增加角色(手游新) [RN]
    @Headers("Content-Type:application/json")
    @POST("/user/report/role")
    Call<ModoBaseJson> addRoleRN(
            @Body RoleBean roleBean,
            @Header("token") String token
    );

    // 微信登录(正常流程)
    @POST("/user/login/wechat")
    Call<ModoBaseJson<ModoUserinfo>> wxLogin(
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("appId") String appId,
            @Query("gender") String gender,
            @Query("headUrl") String headUrl,
            @Query("nickname") String nickname,
            @Query("openid") String openid,
            @Query("unionId") String unionId,
            @Query("clid") int clid
    );

    // GOOGLE登录初始化sdk
    @POST("/game/config/rsa/obtain")
    Call<ModoBaseJson<GoogleInitModel>> googleInit(
            @Query("appId") String appId,
            @Query("platform") String platform
    );

    // GOOGLE登录初始化sdk [RN]
    @POST("/user/config/rsa/obtain")
    @Headers("Content-Type:application/json")
    Call<ModoBaseJson<GoogleInitModel>> googleInitRN(
            @Body ConfigBean configBean
    );

    // GOOGLE登入
    @POST("user/login/google")
    Call<ModoBaseJson<ModoUserinfo>> googleLogin(
            @Query("appId") String appId,
            @Query("platform") String platform,
            @Query("pkVersion") String pkVersion,
            @Query("id") String id,
            @Query("nickName") String nickName,
            @Query("email") String email,
            @Query("headImg") String headImg,
            @Query("clid") int clid
    );

    // 第三方绑定记录
    @POST("/user/third/bind/record")
    Call<ModoBaseJson> recordFbBind(
            @Body RequestBody record_body
    );

    // FB绑定
    @POST("/user/facebook/bind")
    Call<ModoBaseJson> fbBind(
            @Body RequestBody bodyReq
    );

    // GOOGLE商品下单初始化
    @POST("/pay/google")
    Call<GoogleOrderModel> googleOrderInit(
            @Query("appId") String appId,
            @Query("token") String token,
            @Query("ucOrderId") String ucOrderId
    );

    // GOOGLE商品下单初始化 [RN]
    @POST("/pay/order/init/google")
    Call<GoogleOrderModel> googleOrderInitRN(
            @Body GoogleOrderInitBean googleOrderInitBean,
            @Header("token") String token
    );

    // 客户端日志上传
    @Headers("Content-Type: application/json")
    @POST("/user/client/log")
    Call<ModoBaseJson> uploadClientLog(
            @Body MessageBean messageBean
    );

    // 查询FB是否绑定
    @POST("/user/facebook/is/bind")
    Call<ModoBaseJson> querryFbBind(
            @Body RequestBody bodyReq
    );

    // 查询绑定 [RN]
    @Headers("Content-Type:application/json")
    @POST("/user/bind/query")
    Call<ModoBaseJson> querryFbBindRN(
            @Header("token") String token
    );

    // FB登录
    @POST("/user/login/facebook")
    Call<ModoBaseJson<ModoUserinfo>> fbLogin(
            @Body RequestBody fb_login_body
    );

    //支付订单初始化
    @POST("/order/init")
    Call<OrderInitModel> orderInit(
            @Query("appid") String appId,
            @Query("openid") String openid,
            @Query("cpOrderId") String cpOrderId,
            @Query("orderAmount") String orderAmount,
            @Query("currency") String currency,
            @Query("timestamp") Long timestamp,
            @Query("notifyUrl") String notifyUrl,
            @Query("orderName") String orderName,
            @Query("signature") String signature,
            @Query("token") String token,
            @Query("pkVersion") String pkVersion,
            @Query("area") int area,
            @Query("platform") String platform,
            @Query("clid") Long clid,
            @Query("imei") String imei,
            @Query("androidId") String androidId,
            @Query("gpsAdid") String gpsAdid,
            @Query("ip") String ip,
            @Query("osVersion") String osVersion,
            @Query("deviceType") String deviceType
    );

    // 支付订单初始化[RN]
    @POST("/pay/order/init")
    @Headers("Content-Type:application/json")
    Call<OrderInitModel> orderInitRN(
            @Body OrderInitBean orderInitBean,
            @Header("token") String token
    );

    //支付结果回调
    @POST("/order/success/google")
    Call<GooglePayModel> googlePaySuccess(
            @Query("orderUuid") String orderUuid,
            @Query("mSignature") String mSignature,
            @Body RequestBody googlePayReqBody
    );

    // 支付结果回调 [RN]
    @Headers("Content-Type:application/json")
    @POST("/pay/order/success/google")
    Call<GooglePayModel> googlePaySuccessRN(
            @Body GooglePlayBean googlePlayBean,
            @Header("token") String token
    );

    //支付结果回调
    @POST("/order/success/google/v2")
    Call<GooglePayModel> paySuccess(
            @Body RequestBody googlePayReqBody
    );

    // 开启渠道验证token
    @POST("/user/token/verify")
    Call<TokenCheckModel> tokenCheck(
            @Query("token") String token
    );

    // 开启渠道验证token RN
    @POST("/account/token/verify")
    Call<TokenCheckModel> tokenCheckRN(
            @Header("token") String token,
            @Query("platform") String platform,
            @Query("appId") String appId,
            @Query("clid") long clid,
            @Query("version") String version,
            @Query("type") Integer type
    );

    /**
     * Posts to the same path with the same LoginAppIdBean body and token header as
     * ModoService.loginByAppIdV2, but returns a plain Call. The caller therefore picks the thread
     * and receives the body already converted to TokenCheckModel, while the Observable variant
     * wraps it in a full Response. The Content-Type header is set explicitly, as on the other JSON
     * methods. The bean must be non-null because it is the request body, whereas a null header
     * token is simply omitted.
     */
    @Headers("Content-Type: application/json")
    @POST("/account/login/byAppId")
    Call<TokenCheckModel> loginByAppId(
            @Body LoginAppIdBean loginAppIdBean,
            @Header("token") String token
    );

    //截图开关
    @Headers("Content-Type:application/json")
    @POST("/account/screen/switch")
    Call<ScreenShotBean> enableScreenShot();

    /**
     * Confirms a Samsung payment by posting the SamsungPayParamsBean as JSON with the token
     * header, and parses the reply into SamsungPayRespBean rather than GooglePayModel. By
     * contrast, googlePaySuccess mixes the orderUuid and mSignature query values with a prebuilt
     * RequestBody, and paySuccess sends only such a body. commonReport below keeps the JSON-body
     * pattern but sends no token, and enableScreenShot above posts with no arguments at all.
     */
    @Headers("Content-Type:application/json")
    @POST("/pay/order/success/samsung")
    Call<SamsungPayRespBean> samsungSuccess(
            @Body SamsungPayParamsBean samsungPayParamsBean,
            @Header("token") String token
    );

    // 通用属性上报
    @Headers("Content-Type:application/json")
    @POST("/user/bi/report/attr")
    Call<ModoBaseJson> commonReport(
            @Body CommonBean commonBean
    );
}
