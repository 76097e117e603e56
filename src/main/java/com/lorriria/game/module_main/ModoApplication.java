/*
 * Sets up the application. After the base setup it starts the React Native entry and records the
 * first game start, and initSdk initializes the OkGo HTTP client. A static helper gives each
 * process its own WebView data directory on Android 9 and newer.
 */
package com.lorriria.game.module_main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.facebook.react.ReactNativeHost;
import com.lzy.okgo.OkGo;
import com.lorriria.game.library_base.BaseApplication;
import com.lorriria.game.library_base.utils.FirstStartUtil;
import com.lorriria.game.module_main.rn.ModoSdkRNEntry;

public class ModoApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // super.onCreate runs first, so the inherited setup finishes before the React Native entry
        // is initialized.
        super.onCreate();
        ModoSdkRNEntry.init(this);

        // 记录是否第一次开始游戏
        FirstStartUtil.setFirstStart(this);
    }
    public static void dealH5DataDirectory(Context context) {
        // setDataDirectorySuffix exists only from API 28; any exception it throws is printed and
        // then ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(getCurrentProcessName(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // Null when no running process has this pid.
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    protected void initSdk() {
        OkGo.getInstance().init(this);//必须调用初始化
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return ModoSdkRNEntry.getReactNativeHost(this);
    }
}
