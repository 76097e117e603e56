/*
 * Routes LINE login through ModoSdkLoginEntry: login hands over the activity and callback, and
 * onActivityResult forwards the result with the string resource shown when authorization is
 * cancelled. A LineApiClient is built lazily and cached in a static field shared by every
 * instance.
 */
package com.lorriria.game.module_rn.line;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.lorriria.game.module_login.intf.ModoLoginLineCallback;
import com.lorriria.game.module_modo_sdk.ModoSdkLoginEntry;
import com.lorriria.game.module_rn.R;

/**
 * line登录管理
 */

public class LineManager {
    public static final int REQUEST_CODE = 20000;

    public static final String LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";

    private static LineApiClient lineApiClient;

    /**
     * Double-checked creation: the inner null check, made while holding the application context's
     * lock, stops two threads from each building a client.
     */
    private static LineApiClient getLineApiClient(Context context) {
        if (lineApiClient == null) {
            synchronized (context.getApplicationContext()) {
                if (lineApiClient == null) {
                    LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder(context, LINE_CHANNEL_ID);
                    lineApiClient = apiClientBuilder.build();
                }
            }
        }
        return lineApiClient;
    }


    /**
     * 登录Line
     */
    public void login(Activity act, ModoLoginLineCallback callback) {
        ModoSdkLoginEntry.lineLogin(act, callback);
    }

    public void logOut(Context context) {
    }


    public void onActivityResult(int requestCode, int responseCode, Intent data, Context context) {
        // The request code is not filtered here, so every result is handed on together with the
        // cancel message resource.
        ModoSdkLoginEntry.lineOnActivityResult(requestCode, responseCode, data, context, R.string.user_auth_cancel);
    }

    private OnLineLoginSuccess onLineLoginSuccess;
}
