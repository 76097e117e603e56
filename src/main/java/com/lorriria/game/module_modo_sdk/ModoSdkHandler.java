/*
 * Keeps its Activity only through a WeakReference, so queued messages do not stop a finished
 * Activity from being collected.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ModoSdkHandler extends Handler {
    WeakReference<Activity> mActivity;

    ModoSdkHandler(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }
}
