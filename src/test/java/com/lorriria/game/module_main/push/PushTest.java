/*
 * Exercises the push pieces inside a Robolectric activity: the declared UserService, the channel
 * set up by PushManager.initChannel, PushManager's private notification builder, and the toasts
 * TagAliasOperatorHelper shows for tag and alias results. result() builds a JPushMessage with
 * sequence 1, one tag and an alias, and varies only the error code. Each assertion therefore picks
 * the success or failure path by code alone.
 */
package com.lorriria.game.module_main.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.lorriria.game.module_main.R;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JCommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private JPushMessage result(int errorCode) {
        JPushMessage message = new JPushMessage();
        message.setSequence(1);
        message.setErrorCode(errorCode);
        message.setTags(Set.of("vip"));
        message.setAlias("player-1");
        return message;
    }

    @Test
    public void theDeclaredServiceStartsAndTheChannelNotificationAndTagResultAreBuilt() throws Exception {
        // getServiceInfo throws when UserService is not declared in the manifest, so this line
        // checks the declaration before the service is run.
        game.getPackageManager().getServiceInfo(new ComponentName(game, UserService.class), 0);
        int starts = JCommonService.startCount;
        // Starting UserService must pass through to JCommonService exactly once, seen as a rise of
        // one in its static start counter.
        Robolectric.buildService(UserService.class).create().startCommand(0, 1);
        assertEquals(starts + 1, JCommonService.startCount);

        // The channel "news" is read back from the system NotificationManager to check its group
        // "game" and its high importance.
        PushManager.initChannel(game, "news", "game", "Game news");
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("game", manager.getNotificationChannel("news").getGroup());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("news").getImportance());
        // Nothing in the app calls the builder yet (it is private): reached as it stands.
        Method build = PushManager.class.getDeclaredMethod("getChannelNotification",
                Context.class, String.class, String.class, String.class, PendingIntent.class);
        // setAccessible opens the private builder for the call. The PendingIntent carries
        // FLAG_IMMUTABLE because recent Android versions require a mutability flag.
        build.setAccessible(true);
        PendingIntent tap = PendingIntent.getActivity(game, 0, new Intent(game, Activity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = ((NotificationCompat.Builder) build.invoke(new PushManager(), game, "news", "Event", "Starts now", tap)).build();
        assertEquals("news", notification.getChannelId());
        assertEquals(R.mipmap.icon, notification.getSmallIcon().getResId());
        assertEquals("Event", shadowOf(notification).getContentTitle());

        // Error code 0 is the success case and yields the generic success toast.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(game, result(0));
        assertEquals("modify success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTagAndAliasOperationsShowTheirErrorCode() {
        // Tag code 6018 gets a tag-specific explanation before the code. Alias code 6002 gets only
        // the generic alias message with the code appended.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(game, result(6018));
        assertEquals("Failed to modify tags, tags is exceed limit need to clean, errorCode:6018", ShadowToast.getTextOfLatestToast());
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(game, result(6002));
        assertEquals("Failed to modify alias, errorCode:6002", ShadowToast.getTextOfLatestToast());
    }
}
