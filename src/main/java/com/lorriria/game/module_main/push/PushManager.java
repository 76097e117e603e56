/*
 * Registers a high-importance notification group and channel on Android 8.0 and later, and builds
 * tap-to-dismiss, high-priority notifications bound to a channel id. On those versions a
 * notification can only show on a channel that exists, so initChannel must run with the same
 * channelId before any builder from getChannelNotification is posted.
 */
package com.lorriria.game.module_main.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorriria.game.module_main.R;

/**
 * 推送工具类
 */
public class PushManager {

    /**
     * android 8.0 通知必须提前创建渠道
     */
    public static void initChannel(Activity activity, String channelId, String groupId, String channelName) {
        // Channels and groups exist only from API 26, so on older devices the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                //创建通知组
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, channelName));
                int importance = NotificationManager.IMPORTANCE_HIGH;
                //创建通知渠道
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                //设置通知分组
                channel.setGroup(groupId);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(1);
                //创建渠道
                notificationManager.createNotificationChannel(channel);
            }
        }

    }


    private NotificationCompat.Builder getChannelNotification(Context context, String channelId, String title, String content, PendingIntent pendingIntent) {
        // The same mipmap icon serves as both large and small icon; setAutoCancel removes the
        // notification once tapped, and PRIORITY_HIGH is what pre-8.0 devices use in place of the
        // channel's IMPORTANCE_HIGH.
        return new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                .setSmallIcon(R.mipmap.icon)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setShowWhen(true)
                //锁屏上公开显示
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }


}
