/*
 * Declares the callback interfaces that ad results are reported through: AdLoadCallback for
 * completed, close and an error with an int code, and AdPlayCallback for success and a failure
 * with string code and message.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;

public class ModoSdkAdEntry extends ModoSdkEntry {
    public static ModoSdkHandler mModoSdkAdHandler;

    public interface AdLoadCallback {
        void completed();

        void close();

        void error(int code, String msg);
    }

    public interface AdPlayCallback {
        void success();

        void failed(String code, String msg);
    }

    public static void init(Activity activity, AdLoadCallback loadCallback, AdPlayCallback playCallback) {
    }

    public static void loadAd(Activity activity, String adId) {
    }

    public static void showAd(Activity activity, String adId) {
    }
}
