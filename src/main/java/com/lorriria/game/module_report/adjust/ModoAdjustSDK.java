/*
 * Starts the Adjust SDK with a fixed app token and the production environment. It then links
 * Adjust session tracking to the app's activities by registering lifecycle callbacks that forward
 * resume and pause to Adjust. It also wraps Adjust's Google advertising id lookup behind its own
 * listener interface. ModoAdjustUtil sends its events through the same static Adjust API after
 * this setup.
 */
package com.lorriria.game.module_report.adjust;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;

public class ModoAdjustSDK {
    private final static String TAG = ModoAdjustSDK.class.getSimpleName();
    private static String mAppToken = "null";
    private static String mEnvironment = "production";

    public static void register(Application application) {
        AdjustConfig config = new AdjustConfig(application, mAppToken, mEnvironment);
        config.setLogLevel(LogLevel.VERBOSE);
        // This URL strategy sends the SDK's traffic to Adjust's China endpoints.
        config.setUrlStrategy("url_strategy_china");
        Adjust.onCreate(config);
        Log.d(TAG, "register: adjust 初始化成功");
        // Each call adds another callbacks object, so calling register twice would forward every
        // resume and pause twice.
        application.registerActivityLifecycleCallbacks(GetAdjustLifecycleCallback());
    }

    /**
     * 通过 adjust 获取谷歌广告 id
     * @param context
     * @param listener 返回googleId
     */
    public static void getGoogleAdId(Context context, OnDeviceListener listener) {
        // The id arrives later through this callback rather than as a return value; if listener is
        // null the id is dropped.
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (listener != null) {
                    listener.onGoogleAdIdRead(googleAdId);
                }
            }
        });
    }

    public interface OnDeviceListener {
        void onGoogleAdIdRead(String googleAdId);
    }

    /**
     * Builds a new callbacks object on every call.
     */
    public static AdjustLifecycleCallbacks GetAdjustLifecycleCallback() {
        return new AdjustLifecycleCallbacks();
    }

    /**
     * Only resume and pause do any work; Adjust uses them to track when a session starts and
     * stops.
     */
    public static final class AdjustLifecycleCallbacks implements android.app.Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle bundle) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {

        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
            Adjust.onResume();
            Log.d(TAG, "onActivityResumed: ");
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
            Adjust.onPause();
            Log.d(TAG, "onActivityPaused: ");
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }
}
