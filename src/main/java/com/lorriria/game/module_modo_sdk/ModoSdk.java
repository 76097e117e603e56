/*
 * Static entry point: initialize starts the login SDK with the application context and then the
 * report SDK with the application itself. setConfiguration stores a configuration in the static
 * field that every ModoSdkEntry subclass shares.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Application;

public class ModoSdk {
    public static void initialize(Application application) {
        // 登录
        initLoginSdk(application);

        // 数据上报
        initReportSdk(application);
    }

    private static void initLoginSdk(Application application) {
        /// 登录SDK
        ModoSdkLoginEntry.init(application.getApplicationContext());
    }

    public static void initReportSdk(Application application) {
        /// 上报SDK
        ModoSdkReportEntry.init(application);
    }

    public static void setConfiguration(ModoSdkConfiguration configuration) {
        new ModoSdkEntry().setSdkConfiguration(configuration);
    }
}
