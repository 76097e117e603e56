package com.lorriria.game.module_report.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ModoFirebaseUtil {

    /**
     * 通过 Firebase Analytics 上报事件
     *
     * @param context
     * @param eventName 事件名
     * @param bundle    上报内容
     */
    public static void logEvent(Context context, String eventName, Bundle bundle) {
        // getInstance returns one shared instance, reused across calls. The bundle may be null for
        // an event without parameters.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }



}
