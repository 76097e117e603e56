package com.lorriria.game.module_main.ui.activity;

import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.nt.ability.plugin.trtc.trtc_bean;

/**
 * Forwards a remote user entering the room to mJConnectN. The payload must be a trtc_bean, or the
 * cast throws ClassCastException.
 */
class MainActivity$18$4 extends Emitter.Listener {
    final MainActivity$18 this$1;

    MainActivity$18$4(MainActivity$18 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onEvent(String event, Object data, Emitter emitter) {
        // The event name is passed through unchanged, so mJConnectN receives the same key the
        // emitter fired.
        this.this$1.this$0.mJConnectN.modoOnRemoteUserEnterRoom(event, (trtc_bean)data);
    }
}
