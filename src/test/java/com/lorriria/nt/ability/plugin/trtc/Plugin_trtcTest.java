/*
 * Checks that Plugin_trtc forwards remote-user-entered events to its emitter only while the client
 * is in a room. enterRoom passes the room options to the shared TRTCCloud, which the test queries
 * and drives. Remote entries are simulated once in the room and once after exitRoom. Only the
 * first should reach the listener, and both callbacks should report status 1.
 */
package com.lorriria.nt.ability.plugin.trtc;

import static org.junit.Assert.assertEquals;

import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.game.module_rn.codepush.core.Msg;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Plugin_trtcTest {

    @Test
    public void remoteUserEnterReachesListenerWhileInRoom() {
        Plugin_trtc plugin = new Plugin_trtc();
        TRTCCloud cloud = TRTCCloud.sharedInstance();
        final List<String> entered = new ArrayList<>();
        // emitter is reached through the class, so the listener is registered on a static field
        // rather than on the plugin instance.
        Plugin_trtc.emitter.on(Plugin_trtc.ON_REMOTE_USER_ENTER_ROOM, new Emitter.Listener() {
            @Override
            public void onEvent(String event, Object data, Emitter emitter) {
                // The payload is a trtc_bean; the entry is recorded as event name plus userId.
                entered.add(event + ":" + ((trtc_bean) data).userId);
            }
        });
        final List<Integer> statuses = new ArrayList<>();

        Plugin_trtc.Opt_enterRoom opt = new Plugin_trtc.Opt_enterRoom();
        opt.sdkAppId = 1400000001;
        opt.userId = "me";
        opt.userSig = "sig";
        opt.roomId = 42;
        plugin.enterRoom(opt, new Callback<Plugin_trtc.Result_enterRoom>() {
            @Override
            protected void onHandler(Msg msg, Plugin_trtc.Result_enterRoom result) {
                statuses.add(result.status);
            }
        });
        // Shows that enterRoom passed roomId 42 through to the cloud.
        assertEquals(42, cloud.getRoomId());
        // Stands in for the SDK's own callback reporting a remote user joining.
        cloud.remoteUserEnter("other");

        plugin.exitRoom(new Callback<Plugin_trtc.Result_exitRoom>() {
            @Override
            protected void onHandler(Msg msg, Plugin_trtc.Result_exitRoom result) {
                statuses.add(result.status);
            }
        });
        // Fired after exitRoom, so it must not reach the emitter listener.
        cloud.remoteUserEnter("late");

        // Enter and exit each report status 1, in that order.
        assertEquals("[1, 1]", statuses.toString());
        assertEquals("[onRemoteUserEnterRoom:other]", entered.toString());
    }
}
