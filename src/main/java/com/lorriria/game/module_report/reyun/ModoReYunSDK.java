/*
 * Starts the ReYun tracking SDK when the report module initializes, keyed by the build type's app
 * key and channel id; ModoReYunUtil then sends its events through the same Tracking class.
 */
package com.lorriria.game.module_report.reyun;

import android.app.Application;
import android.util.Log;

import com.lorriria.game.module_report.BaseModoReportSDK;
import com.lorriria.game.module_report.BuildConfig;
import com.reyun.tracking.sdk.Tracking;

public class ModoReYunSDK extends BaseModoReportSDK {
    private static final String TAG = ModoReYunSDK.class.getSimpleName();

    /**
     * 初始化热云, with the app key and channel from BuildConfig's build-type fields.
     */
    @Override
    public void initialize(Application application) {
        Tracking.initWithKeyAndChannelId(application, BuildConfig.REYUN_APP_KEY, BuildConfig.REYUN_CHANNEL_ID);
        Log.d(TAG, "initialize: 热云初始化成功");
    }
}
