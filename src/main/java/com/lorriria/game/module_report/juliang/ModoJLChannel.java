package com.lorriria.game.module_report.juliang;

import android.content.Context;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;

public class ModoJLChannel {
    private static final String TAG = ModoJLChannel.class.getSimpleName();

    /**
     * 获取 Channel
     *
     * @param context
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        // 获取 Channel
        String channel = HumeSDK.getChannel(context);

        // 获取 HumeSDK Version
        HumeSDK.getVersion();

        // The HumeSDK version read above is discarded. Only the channel read from the APK is
        // logged and returned.
        Log.d(TAG, "巨量引擎 - 渠道号 " + channel);
        return channel;
    }
}
