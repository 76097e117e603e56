/*
 * Cancels the downloader library's progress notification by its fixed NOTIFICATION_ID; ObbManager
 * calls it when the download finishes. Does nothing if the notification service is unavailable.
 */
package com.lorriria.game.module_rn.obb;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.vending.expansion.downloader.impl.DownloadNotification;

public class ObbNotifyUtil {
    public static void clearNotify(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(DownloadNotification.NOTIFICATION_ID);
        }
    }
}
