/*
 * Turns ad messages into calls on the two callback objects it was given, comparing each message's
 * what against five ModoSdkConstant ad codes and running the matching load or play method.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.os.Message;

import com.lorriria.game.library_base.constants.ModoSdkConstant;

class ModoSdkAdCallbackHandler extends ModoSdkHandler {
    final ModoSdkAdEntry.AdLoadCallback loadCallback;
    final ModoSdkAdEntry.AdPlayCallback playCallback;

    ModoSdkAdCallbackHandler(Activity activity, ModoSdkAdEntry.AdLoadCallback loadCallback, ModoSdkAdEntry.AdPlayCallback playCallback) {
        super(activity);
        this.loadCallback = loadCallback;
        this.playCallback = playCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_LOAD_COMPLETED) {
            // Both callbacks are used without a null check, so a matching message with a null
            // callback throws.
            loadCallback.completed();
        }

        if (msg.what == ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_LOAD_CLOSE) {
            loadCallback.close();
        }

        if (msg.what == ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_LOAD_ERROR) {
            // The error code and message are fixed values, not read from msg.
            loadCallback.error(0, "");
        }

        if (msg.what == ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_PLAY_SUCCESS) {
            playCallback.success();
        }

        if (msg.what == ModoSdkConstant.SdkModuleModel.AdModuleMessage.AD_PLAY_FAILED) {
            playCallback.failed("", "");
        }
    }
}
