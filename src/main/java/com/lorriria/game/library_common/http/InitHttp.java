/*
 * Builds JSON request bodies for the pack/ endpoints and posts them through
 * BaseHttp.okhttpRequestPost, which runs the call on a new thread and passes the result to the
 * caller's callback. Each URL is getPackUrl's base plus a path, so a base stored under SDK_URL_KEY
 * redirects all of them at once. The init, app-config and package-config queries share
 * getVersionNum's packed version string and the language and country fields. A JSONException while
 * filling a body is only logged, and whatever was put before it is still sent.
 */
package com.lorriria.game.library_common.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorriria.game.library_base.BuildConfig;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.Userinfo;
import com.lorriria.game.library_base.utils.FakePackageNameUtils;
import com.lorriria.game.library_base.utils.FirstStartUtil;
import com.lorriria.game.library_base.utils.PhoneUtils;
import com.lorriria.game.library_common.utils.DeviceUtil;
import com.lorriria.game.library_common.utils.SPUtil;

import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHttp {
    public static final String SDK_URL_KEY = "SDK_URL_KEY";
    public static final String API_HOST = "https://api.game-host.example/";

    private static final boolean isRequestTypePost = true;

    public static void queryInitUrl(Context context,
                                    String sysLanguage,
                                    String deviceId,
                                    String lastTimeGameId,
                                    String userLanguage,
                                    BaseHttp.RequestCallback callback) {
        // The path is appended directly, so a stored base must end with a slash, as the default
        // host does.
        String url = getPackUrl(context) + "pack/init";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("version", getVersionNum(context));
            jsonObject.put("language", "zh");
            jsonObject.put("platform", "android");
            // With Android's org.json, putting a null value removes the key, so a null
            // sysLanguage, deviceId or lastTimeGameId is left out of the body instead of being
            // sent as null.
            jsonObject.put("sysLanguage", sysLanguage);
            jsonObject.put("userLanguage", userLanguage);
            jsonObject.put("channelLanguage", "zh");
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("lastTimeGameId", lastTimeGameId);
            jsonObject.put("simCountryCode", PhoneUtils.getSimCountryIso(context));
            jsonObject.put("networkCountryCode", PhoneUtils.getNetworkCountryIso(context));
            ///////////同时提交设备安信息
            JSONObject deviceJson = new JSONObject();
            // Device details go into a separate object, attached below under equipmentInfo, so
            // they reach the server nested; deviceId appears both there and at the top level.
            deviceJson.put("equipmentModel", DeviceUtil.getPhoneModel());//设备型号号
            deviceJson.put("equipmentBrand", DeviceUtil.getPhoneBrand());//手机品牌
            deviceJson.put("equipmentArea", Locale.getDefault().getCountry());//国家地区信息
            deviceJson.put("equipmentType", "android");//安卓和ios的区分
            deviceJson.put("deviceId", deviceId);//唯一标识符
            deviceJson.put("os", "android");//安卓还是ios
            deviceJson.put("osVersion", DeviceUtil.getBuildVersion());//系统级别
            deviceJson.put("cpuType", DeviceUtil.getDeviceCpu());//处理器类型
            deviceJson.put("ram", DeviceUtil.getDeviceRam(context));
            // Screen sizes are sent as strings, not numbers.
            deviceJson.put("screenHeight", String.valueOf(DeviceUtil.deviceHeight(context)));
            deviceJson.put("screenWidth", String.valueOf(DeviceUtil.deviceWidth(context)));
            deviceJson.put("netWorkType", DeviceUtil.getDeviceNetworkType(context));//网络类型 3g wifi 4g 等
            jsonObject.put("equipmentInfo", deviceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }

    /**
     * 获取入参的 版本号信息
     *
     * @param context
     * @return
     */
    public static String getVersionNum(Context context) {
        // Packs a dotted version name into one string: the first part as it is, then the second
        // and third parts left-padded to three digits. "1.2.3" gives "1" + "002" + "003" =
        // "1002003", and "2.10.0" gives "2010000". The name needs at least three parts or split[2]
        // throws, and any part after the third is ignored.
        String versionName = BuildConfig.VERSION_NAME;
        String[] split = versionName.split("\\.");
        //拼接, 版本每一位
        versionName = split[0] + getVersionCode(split[1]) + getVersionCode(split[2]);
        return versionName;
    }

    /**
     * Pads a one- or two-character part to three characters with leading zeros ("7" to "007", "45"
     * to "045"). An empty part, or one of three or more characters, comes back unchanged, so
     * "1234" stays four characters wide and shifts the packed result.
     */
    private static String getVersionCode(String code) {
        int length = code.length();
        String versionCode = code;
        switch (length) {
            case 1:
                versionCode = "00" + code;
                break;
            case 2:
                versionCode = "0" + code;
                break;
        }
        return versionCode;

    }

    /**
     * 获取请求域名
     *
     * @return
     */
    private static String getPackUrl(Context context) {
        // A non-empty URL stored under SDK_URL_KEY wins over the built-in default host; SPUtil is
        // read again to return it.
        String savedUrl = SPUtil.getInstance(context).getString(SDK_URL_KEY);
        if (!savedUrl.equals("")) {
            return SPUtil.getInstance(context).getString(SDK_URL_KEY);
        } else {
            return "https://api.sdk-vendor.example/";
        }
    }

    public static void queryAppConfig(Context context,
                                      String sysLanguage,
                                      String deviceId,
                                      String lastTimeGameId,
                                      String userLanguage,
                                      String session0,
                                      BaseHttp.RequestCallback callback) {
        // Unlike queryInitUrl, this body has no equipmentInfo object, but it adds session0 and the
        // first-start flag from FirstStartUtil.
        String url = getPackUrl(context) + "pack/queryAppConfig";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", "com.lorriria.hsjx2.taptap.new");
            jsonObject.put("packageName", FakePackageNameUtils.getFakePackageName(context));
            jsonObject.put("language", "zh");
            jsonObject.put("platform", "android");
            jsonObject.put("sysLanguage", sysLanguage);
            jsonObject.put("userLanguage", userLanguage);
            jsonObject.put("simCountryCode", PhoneUtils.getSimCountryIso(context));
            jsonObject.put("networkCountryCode", PhoneUtils.getNetworkCountryIso(context));
            jsonObject.put("version", getVersionNum(context));
            ///////////同时提交设备安信息
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("lastTimeGameId", lastTimeGameId);
            jsonObject.put("session0", session0);
            jsonObject.put("is_first_start", FirstStartUtil.getFirstStart(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }

    public static void queryPackageConfig(Context context,
                                          String sysLanguage,
                                          String deviceId,
                                          String lastTimeGameId,
                                          String userLanguage,
                                          String session0,
                                          BaseHttp.RequestCallback callback) {
        String url = getPackUrl(context) + "pack/queryPackageConfig";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", FakePackageNameUtils.getFakePackageName(context));
            jsonObject.put("language", "zh");
            jsonObject.put("platform", "android");
            jsonObject.put("sysLanguage", sysLanguage);
            jsonObject.put("userLanguage", userLanguage);
            jsonObject.put("simCountryCode", PhoneUtils.getSimCountryIso(context));
            jsonObject.put("networkCountryCode", PhoneUtils.getNetworkCountryIso(context));
            jsonObject.put("version", getVersionNum(context));
            ///////////同时提交设备安信息
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("lastTimeGameId", lastTimeGameId);
            jsonObject.put("session0", session0);
            jsonObject.put("is_first_start", FirstStartUtil.getFirstStart(context));

            // These two fields are what this body adds to the queryAppConfig set: the device time
            // zone and a fixed egretNativeSupportVersion string.
            jsonObject.put("timeZone", DeviceUtil.getTimeZone());
            jsonObject.put("egretNativeSupportVersion", "1.1.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }

    public static void reportEventBoolean(Context context, String event, String session0, Boolean value, String key, BaseHttp.RequestCallback callback) {
        // Boolean events share the pack/report path with reportEventObject. A null value removes
        // the caller's key, so the event is then sent without the flag.
        String url = getPackUrl(context) + "pack/report";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", FakePackageNameUtils.getFakePackageName(context));
            jsonObject.put("session0", session0);
            jsonObject.put("event", event);
            // The caller names the JSON key (isAppFirst, isPrivacyAgree) that holds the value.
            jsonObject.put(key, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }


    public static void queryGameInfo(Context context, Userinfo userinfo, String deviceId, String session0, BaseHttp.RequestCallback callback) {
        String url = getPackUrl(context) + "pack/queryGameInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            // fastjson turns userinfo into text first, so userData reaches the server as a JSON
            // string value, not as a nested object.
            jsonObject.put("userData", JSON.toJSONString(userinfo));
            jsonObject.put("packageName", FakePackageNameUtils.getFakePackageName(context));
            jsonObject.put("appToken", ModoUtil.getAppToken());
            jsonObject.put("session0", session0);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }


    public static void reportEventObject(Context context, String event, String session0, Map<String, Object> map, BaseHttp.RequestCallback callback) {
        String url = getPackUrl(context) + "pack/report";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", FakePackageNameUtils.getFakePackageName(context));
            jsonObject.put("session0", session0);
            jsonObject.put("event", event);
            // The map is copied after the fixed fields, so a map key named packageName, session0
            // or event overwrites them.
            setMapValue(jsonObject, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseHttp.okhttpRequestPost(context, url, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()), callback);
    }

    /**
     * Puts each map entry into jsonObject as a top-level field and returns that same object. A
     * JSONException, such as for a non-finite Double, stops the loop at that key and keeps the
     * entries copied before it. A null map throws NullPointerException, which this catch does not
     * handle.
     */
    public static JSONObject setMapValue(JSONObject jsonObject, Map<String, Object> map) {
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
