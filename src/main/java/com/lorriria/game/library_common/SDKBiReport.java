/*
 * Sends loading-stage events of the app start through InitHttp.reportEventObject. Each event has
 * one type attribute and the session id held by the shared instance. Failures are only logged, and
 * nothing is retried.
 */
package com.lorriria.game.library_common;

import android.content.Context;
import android.util.Log;

import com.lorriria.game.library_common.http.BaseHttp;
import com.lorriria.game.library_common.http.InitHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading-stage reports of the app start, sent to the pack server (POST pack/report) with the
 * session of the current start.
 */
public class SDKBiReport {
    private static final String TAG = "SDKBiReport";
    private static SDKBiReport mSDKBiReport;
    private String mSessionId;

    /**
     * Every call sets the session id on the one shared instance, so all later reports use the id
     * passed last, even through an older reference.
     */
    public static SDKBiReport getInstance(String sessionId) {
        if (mSDKBiReport == null) {
            mSDKBiReport = new SDKBiReport();
        }
        mSDKBiReport.mSessionId = sessionId;
        return mSDKBiReport;
    }

    // 冷启动阶段: 25 包配置, 50 登录服务, 75 校验token, 100 进入游戏
    public void AppFirstLoadingReport(Context context, String type) {
        report(context, "app_first_loading", type);
    }

    // 游戏资源阶段: 下载游戏, 解压游戏
    public void AppSecLoadingReport(Context context, String type) {
        report(context, "app_sec_loading", type);
    }

    // 游戏加载结果: 1 完成, 2 超时, 2.1 超时后完成
    public void AppThirdLoadingReport(Context context, String type) {
        report(context, "app_third_loading", type);
    }

    private void report(Context context, String event, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Success needs no handling; a failure is logged with the event name and the message.
        InitHttp.reportEventObject(context, event, mSessionId, map, new BaseHttp.RequestCallback() {
            @Override
            public void success(String result) {
            }

            @Override
            public void fail(String message) {
                Log.e(TAG, event + " " + message);
            }
        });
    }
}
