/*
 * Shows the "openNotice" React Native screen that asks the user to enable notifications, and
 * reports back through a static listener. open stores the listener and then starts the activity,
 * so the new instance can reach it. The base class delivers React Native events to
 * onEvenMainThread, which reads the event name from a JSON payload. The screen then either tries
 * to open the permission settings or simply closes. The listener receives "-1" when the settings
 * could not be opened or when the toast is closed, and the activity finishes in both cases.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.utils.FCMNoticeUtil;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactPushAuthActivity extends ModoReactBaseActivity {
    /**
     * Static so that open can hand the listener to the instance that startActivity creates later;
     * each call to open replaces the previous listener.
     */
    private static PushAuthListener mListener;

    public static void open(Context context, PushAuthListener listener) {
        mListener = listener;
        context.startActivity(new Intent(context, ModoReactPushAuthActivity.class));
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        if (event == EventBusConstant.EVENT_RN) {
            // The payload's string form must be a JSON object with a string "event" field, e.g.
            // {"event":"toPushAuth"}; names not listed below match no case, so nothing is done.
            String name = new JsonParser().parse(object.toString()).getAsJsonObject().get("event").getAsString();
            switch (name) {
                case "toPushAuth":
                    boolean result = FCMNoticeUtil.openPermissionSetting(this);
                    Log.e("openPermissionSetting", result + "");
                    // Only a failed attempt reports "-1"; when the settings open, no callback is
                    // made here and the activity still finishes.
                    if (!result){
                        if (mListener != null) {
                            mListener.onCallback("-1");
                        }
                    }
                    finish();
                    break;
                case "noticeToastClose":
                    if (mListener != null) {
                        mListener.onCallback("-1");
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Launch options are passed to React Native unchanged from the base class bundle.
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactPushAuthActivity.this);
            }
        };
    }

    @Override
    public String getMainComponentName() {
        return "openNotice";
    }

    public interface PushAuthListener {
        public void onCallback(String json);
    }
}
