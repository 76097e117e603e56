/*
 * Starts the Juliang AppLog SDK from the key, channel and app name in BuildConfig. ModoReportSDK
 * creates an instance and calls initialize for "platform_juliang".
 */
package com.lorriria.game.module_report.juliang;

import android.app.Application;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.lorriria.game.module_report.BaseModoReportSDK;
import com.lorriria.game.module_report.BuildConfig;

public class ModoJLSDK extends BaseModoReportSDK {
    private static final String TAG = ModoJLSDK.class.getSimpleName();

    /**
     * 初始化巨量引擎
     *
     * @param application
     */
    @Override
    public void initialize(Application application) {
        InitConfig config = new InitConfig(BuildConfig.JULIANG_KEY, BuildConfig.JULIANG_CHANNEL);
        config.setUriConfig(0);
        config.setAppName(BuildConfig.JULIANG_NAME);
        config.setEnablePlay(true);
        // ModoJLUtil reports through AppLog and GameReportHelper after this init.
        AppLog.init(application, config);
        Log.d(TAG, "initialize: 巨量初始化成功");
    }
}
