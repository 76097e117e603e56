package com.lorriria.game.module_main.ui.activity;

import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.nt.ability.plugin.trtc.trtc_bean;

/**
 * Forwards user voice volume events to mJConnectN. The data must be a trtc_bean.
 */
class MainActivity$18$6 extends Emitter.Listener {
    final MainActivity$18 this$1;

    MainActivity$18$6(MainActivity$18 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onEvent(String event, Object data, Emitter emitter) {
        // This can fire often while users speak, so keep the handler free of heavy work.
        this.this$1.this$0.mJConnectN.modoOnUserVoiceVolume(event, (trtc_bean)data);
    }
}
