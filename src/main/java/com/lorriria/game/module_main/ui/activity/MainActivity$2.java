package com.lorriria.game.module_main.ui.activity;

import com.lorriria.game.module_rn.activity.ModoReactPopupActivity;

/**
 * Popup callback: reload clears the game cache and reloads; close deliberately does nothing.
 */
class MainActivity$2 implements ModoReactPopupActivity.PopupCallBack {
    final MainActivity this$0;

    MainActivity$2(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void reload() {
        // The cache is cleared first, so the reload that follows cannot pick up the old cached
        // game files.
        this.this$0.mJConnectN.doClearGameCache();
        this.this$0.clearCacheReload();
    }

    @Override
    public void close() {
    }
}
