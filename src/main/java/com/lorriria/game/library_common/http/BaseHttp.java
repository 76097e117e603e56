/*
 * Runs OkHttp GET and POST calls, each on a new thread, and passes the body text or an error
 * message to a RequestCallback on that background thread. Both kinds of call go through
 * getOkHttpClient, which lazily keeps one shared Builder with a pass-through interceptor. POST
 * calls also hand their start time, request and response to RequestReportMgr.addRequest for the
 * report queue.
 */
package com.lorriria.game.library_common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriria.game.library_common.RequestReport.RequestReportMgr;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseHttp {

    private static OkHttpClient.Builder httpClient;


    //获取OkHttpclient的对象
    public static OkHttpClient getOkHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request);
                }
            };
            httpClient.addInterceptor(interceptor);
        }
        // build() makes a new OkHttpClient from the shared builder's settings on every call.
        return httpClient.build();
    }

    /**
     * Returns a modified copy and leaves the passed request unchanged. header() replaces any
     * existing value of the same name, and User-Agent is removed.
     */
    public static Request addTokent(Request request) {
        return request.newBuilder()
                .header("accessToken", "needtoken")
                .header("referer", "needReferer")
                .header("timestamp", "needTimestamp")
                .header("nonce", "needNonce")
                .removeHeader("User-Agent")
                .build();
    }

    public interface RequestCallback {
        void success(String result);

        void fail(String message);
    }

    /**
     * The callback runs on the new thread, not the caller's, so UI work in it must switch threads.
     */
    public static void okhttpRequest(String url, RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                // Only IOException is caught here, so a runtime exception from the body read or
                // the callback ends the thread without calling fail.
                try {
                    Response response = getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            // string() reads the whole body and closes it, so this branch needs no
                            // separate close.
                            callback.success(response.body().string());
                        }
                    } else {
                        if (callback != null) {
                            callback.fail(response.toString());
                        }
                        response.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.fail(e.getMessage());
                    }
                }
            }
        }).start();
    }

    public static void okhttpRequestPost(Context context, String url, RequestBody body, RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    // The start time is taken before execute, so the recorded elapsed time
                    // includes the network round trip and the callback.
                    long startTime = System.currentTimeMillis();
                    Response response = getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.success(response.body().string());
                        }
                    } else {
                        if (callback != null) {
                            callback.fail(response.toString());
                        }
                        response.close();
                    }
                    ///////上报本次http请求，自己的网络请求会在addRequest中被过滤
                    RequestReportMgr.getInstance(context).addRequest(context, startTime, request, response);
                } catch (Exception | Error e) {
                    // An exception from execute or from the callback skips addRequest, so only
                    // calls that returned a response are recorded.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.fail(e.getMessage());
                    }
                }
            }
        }).start();
    }


    /**
     * 判断手机是否有网络连接
     *
     * @param context
     * @return true :联网状态
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and the result is false;
        // otherwise the result is isAvailable().
        return info != null ? info.isAvailable() : false;

    }
}
