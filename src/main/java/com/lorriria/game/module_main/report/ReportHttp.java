/*
 * Sends error-log reports as JSON through Retrofit. A lazily built singleton holds one Retrofit
 * instance and one ReportService, each created on first use and then reused. A device id is
 * resolved once and persisted in shared preferences. Requests use ModoContents.BASE_URL, not this
 * class's BASE_URL field.
 */
package com.lorriria.game.module_main.report;

import android.content.Context;
import android.text.TextUtils;

import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.utils.CommonUtil;
import com.lorriria.game.library_common.http.BaseHttp;
import com.lorriria.game.library_common.utils.SPUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportHttp {

    private static ReportHttp mInstance;
    private static String BASE_URL;
    private ReportService mPostService;
    private Retrofit mRetrofit;
    private static String TAG = "ReportHttp";
    private static String mDeviceId;

    /**
     * Sets the static BASE_URL field and caches the device id. postLog takes its device id as a
     * parameter and does not read mDeviceId.
     */
    public static void setDeviceId(Context context) {
        BASE_URL = "http://sdk.example/";
        mDeviceId = getDeviceId(context);
    }

    /**
     * Tries three sources in order: the stored preference, then CommonUtil's device id, then a
     * fresh UUID. The result is always written back. For example, on a first run with both the
     * preference and CommonUtil empty, a UUID is stored and every later call returns it from
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SPUtil.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getMyUUID();
            }
        }
        SPUtil.getInstance(context).putString("deviceId", deviceId);
        return deviceId;
    }

    private ReportHttp() {

    }

    public static ReportHttp getInstance() {
        if (mInstance == null) {
            mInstance = new ReportHttp();
        }
        return mInstance;
    }

    /**
     * Built once, on ModoContents.BASE_URL as it is at the first call; later calls reuse it.
     */
    private Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ModoContents.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(BaseHttp.getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * The service is cached alongside the Retrofit instance, so both stay bound to the base URL
     * read at the first call.
     */
    private ReportService getService(Context context) {
        if (mPostService == null) {
            mPostService = getRetrofit(context).create(ReportService.class);
        }
        return mPostService;
    }

    public void postLog(Context context, String appId, String gameUrl, String platform, String networkType,
                        String packageVersion, String phoneSystemVersion, String phoneSystemLang, String deviceName,
                        String memoryState, String otherMsg, String deviceId, String errorMsg, Callback<ModoBaseJson> callback) {
        // Every argument becomes a same-named string key. org.json leaves out a key whose value is
        // null instead of sending null.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("appId", appId);
            jsonObject.put("gameUrl", gameUrl);
            jsonObject.put("platform", platform);
            jsonObject.put("networkType", networkType);
            jsonObject.put("packageVersion", packageVersion);
            jsonObject.put("phoneSystemVersion", phoneSystemVersion);
            jsonObject.put("phoneSystemLang", phoneSystemLang);
            jsonObject.put("deviceName", deviceName);
            jsonObject.put("memoryState", memoryState);
            jsonObject.put("otherMsg", otherMsg);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }

        // The body is the JSON text with an explicit UTF-8 content type. It is passed as a raw
        // RequestBody, so the Gson converter does not re-serialize it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        Call<ModoBaseJson> call = getService(context).postLog(requestBody);
        // Runs asynchronously. The caller's callback receives the parsed ModoBaseJson or the
        // failure.
        call.enqueue(callback);
    }
}
