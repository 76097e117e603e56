/*
 * Sends voice events into a started MainActivity and checks both the answers to the game and the
 * room events that TRTCCloud reports back through the bridge. status requires exactly one
 * immediate answer and returns the status in its data. sentWhile counts the engine's messages,
 * runs an action, idles the main looper and returns the new messages parsed, so answers posted
 * later are still caught. onEvent builds the modoOnEvent message expected for each forwarded room
 * event.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorriria.game.GameHost;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Voice room: the game's events through MainActivity to the voice service and its room events back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityVoiceTest {

    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        host.startToGame(MainActivity.class);
    }

    @After
    public void stop() {
        host.close();
    }

    private String status(String event, String data) throws InterruptedException {
        List<String> answers = host.game("{\"event\":\"" + event + "\",\"data\":" + data + "}");
        assertEquals(answers.toString(), 1, answers.size());
        return JsonParser.parseString(answers.get(0)).getAsJsonObject().getAsJsonObject("data").get("status").getAsString();
    }

    /** Runs what the voice service does; returns what the bridge sent the game meanwhile. */
    private List<JsonElement> sentWhile(Runnable service) {
        int before = host.engine.getSent().size();
        service.run();
        shadowOf(Looper.getMainLooper()).idle();
        List<JsonElement> sent = new ArrayList<>();
        for (String[] message : host.engine.getSent().subList(before, host.engine.getSent().size())) {
            sent.add(JsonParser.parseString(message[1]));
        }
        return sent;
    }

    private static List<JsonElement> onEvent(String data) {
        return List.of(JsonParser.parseString("{\"data\":" + data + ",\"event\":\"modoOnEvent\",\"isAgree\":false}"));
    }

    @Test
    public void microphonePermissionIsQueriedAndAskedForThroughTheSettingsPage() throws Exception {
        // The app's own prompt first, before any query: it opens over the game screen; the user cancels.
        assertTrue(host.game("{\"event\":\"modoShowMicrophoneAuth\",\"data\":{}}").isEmpty());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's context is a wrapper, and its base context must be the game screen, so the
        // dialog opens over it.
        assertSame(host.main(), ((ContextWrapper) prompt.getContext()).getBaseContext());
        // Pressing negative sends status 0, and the query that follows also reports 0 because
        // nothing was granted.
        List<JsonElement> sent = sentWhile(() -> prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        assertEquals("0", sent.get(0).getAsJsonObject().getAsJsonObject("data").get("status").getAsString());
        assertEquals("0", status("queryRecordAudio", "{}"));

        // The system path: the app's settings page; the user allows the microphone and comes back.
        assertTrue(host.game("{\"event\":\"showRecordAudioAuth\",\"data\":{}}").isEmpty());
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.app.getPackageName(), null));
        // showRecordAudioAuth starts the details settings page for this package; the host logs the
        // action and data of the intent that left the program.
        assertEquals("outside the program: " + settings.getAction() + " " + settings.getData(), host.log.get(host.log.size() - 1));
        // The permission is granted before the result arrives. The settings page returns
        // RESULT_CANCELED, yet the answer is 1, so the permission state decides the status rather
        // than the result code.
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        sent = sentWhile(() -> shadowOf(host.main()).receiveResult(settings, Activity.RESULT_CANCELED, null));
        assertEquals("1", sent.get(0).getAsJsonObject().getAsJsonObject("data").get("status").getAsString());
        assertEquals("1", status("queryRecordAudio", "{}"));
    }

    @Test
    public void roomCallsReachTheVoiceServiceAndRemoteUsersReachTheGameOnce() throws Exception {
        host.game("{\"event\":\"doJsReady\",\"data\":{}}");
        TRTCCloud cloud = TRTCCloud.sharedInstance();
        String room = "{\"sdkAppId\":1400000001,\"userId\":\"me\",\"userSig\":\"sig\",\"roomId\":42}";
        // enterRoom without userSig is refused with 0; the full room JSON then succeeds and the
        // cloud reports room 42.
        assertEquals("0", status("enterRoom", "{\"sdkAppId\":1400000001,\"userId\":\"me\",\"roomId\":42}"));
        assertEquals("1", status("enableAudioVolumeEvaluation", "{\"interval\":300}"));
        assertEquals("1", status("enterRoom", room));
        assertEquals(42, cloud.getRoomId());
        assertEquals("1", status("startLocalAudio", "{}"));
        assertEquals("1", status("muteLocalAudio", "{\"mute\":true}"));
        assertEquals("1", status("muteAllRemoteAudio", "{\"mute\":true}"));
        // Each call's effect is checked on the shared TRTCCloud instance, not only through its
        // status.
        assertTrue(cloud.isLocalAudioStarted() && cloud.isLocalAudioMuted() && cloud.isAllRemoteAudioMuted());
        // The game enters the room again: each remote event still reaches it once.
        assertEquals("1", status("enterRoom", room));

        // Comparing whole lists fails on a duplicate message as well as on a missing one.
        assertEquals(onEvent("{\"event\":\"trtc.onRemoteUserEnterRoom\",\"userId\":\"u-2\"}"),
                sentWhile(() -> cloud.remoteUserEnter("u-2")));
        // Volumes are forwarded as a userVolumes array of userId and volume, with totalVolume
        // beside it.
        assertEquals(onEvent("{\"event\":\"trtc.onUserVoiceVolume\",\"userVolumes\":[{\"userId\":\"u-2\",\"volume\":60}],\"totalVolume\":60}"),
                sentWhile(() -> cloud.userVoiceVolume(List.of(new TRTCCloud.VolumeInfo("u-2", 60)), 60)));
        assertEquals(onEvent("{\"event\":\"trtc.onRemoteUserLeaveRoom\",\"userId\":\"u-2\",\"reason\":1}"),
                sentWhile(() -> cloud.remoteUserLeave("u-2", 1)));

        assertEquals("1", status("exitRoom", "{}"));
        // After exitRoom, a remote user entering sends nothing to the game.
        assertEquals(List.of(), sentWhile(() -> cloud.remoteUserEnter("u-3")));
    }
}
