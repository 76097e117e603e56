package com.lorriria.game.module_main.ui.activity;

import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.nt.ability.plugin.trtc.trtc_bean;

/**
 * Forwards a remote user leaving the room to mJConnectN. As with the enter listener, data must be
 * a trtc_bean.
 */
class MainActivity$18$5 extends Emitter.Listener {
    final MainActivity$18 this$1;

    MainActivity$18$5(MainActivity$18 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onEvent(String event, Object data, Emitter emitter) {
        // The event name goes through unchanged. A payload of any other type throws
        // ClassCastException here.
        this.this$1.this$0.mJConnectN.modoOnRemoteUserLeaveRoom(event, (trtc_bean)data);
    }
}
