/*
 * Both helpers are static and take any Context. The settings intent carries
 * FLAG_ACTIVITY_NEW_TASK, so it can also be started from a non-activity context.
 */
package com.lorriria.game.module_rn.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知（推送）权限：查询是否开启，打开本应用的通知设置页。
 */
public class FCMNoticeUtil {

    public static boolean isPermissionOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns false when the settings page cannot be opened.
     */
    public static boolean openPermissionSetting(Context context) {
        try {
            // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26. If no activity handles it,
            // startActivity throws, and the catch turns that into false.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
