/*
 * Sends one log record to a remote log endpoint through Retrofit, tagged with a device id.
 * setDeviceId must run before postLog, because it is the only place that assigns BASE_URL and
 * mDeviceId, static values shared by every later postLog call.
 */
package com.lorriria.driverlibrary.postLog;

import android.content.Context;
import android.text.TextUtils;

import com.lorriria.driverlibrary.http.BaseHttp;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.SPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostLogHttp {

    private static String BASE_URL;
    private static String mDeviceId;
    private static String TAG = PostLogHttp.class.getSimpleName();

    public static void setDeviceId(Context context) {
        BASE_URL = "http://logs.example/";
        mDeviceId = getDeviceId(context);

    }

    /**
     * 获取设备号，优先获取SP：
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Tries four sources in order, moving on whenever the previous one is null or empty: the
        // stored "deviceId" value, then IMEI, then CommonUtil.getDeviceId, then
        // CommonUtil.getMyUUID.
        String deviceId = SPUtil.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getIMEI(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getDeviceId(context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = CommonUtil.getMyUUID();
                }
            }
        }
        // Written back even when it was read from storage, so a value found by a fallback is
        // reused by later calls.
        SPUtil.getInstance(context).putString("deviceId", deviceId);
        return deviceId;

    }

    public static void postLog(String msg, String level, String logType, Integer logOrder, String extra) {
        try {
            // If encoding throws, the unencoded strings are sent instead.
            msg = URLEncoder.encode(msg, "utf-8");
            extra = URLEncoder.encode(extra, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // A new Retrofit instance is built on every call, using the OkHttp client from BaseHttp.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(BaseHttp.getOkHttpClient())
                .build();
        PostService postService = retrofit.create(PostService.class);
        Call<Object> call = postService.postLog(mDeviceId, msg, level, extra, "27", logType, logOrder);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only status 200 counts as success; any other code is logged with the response
                // details.
                if (200 == response.code()) {
                    LogUtil.i(TAG, "日志上报成功");
                } else {
                    LogUtil.e(TAG, "日志上报错误" + response.toString());

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }


}
