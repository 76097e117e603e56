/*
 * Popup callback for MainActivity: reload first clears the game cache through the activity's
 * mJConnectN, then asks the activity to reload; close does nothing.
 */
package com.lorriria.game.module_main.ui.activity;

import com.lorriria.game.module_rn.activity.ModoReactPopupActivity;

class ClearCachePopupCallback implements ModoReactPopupActivity.PopupCallBack {
    final MainActivity activity;

    ClearCachePopupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reload() {
        this.activity.mJConnectN.doClearGameCache();
        this.activity.clearCacheReload();
    }

    @Override
    public void close() {
    }
}
