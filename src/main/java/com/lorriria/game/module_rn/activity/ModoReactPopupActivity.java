/*
 * Shows a React Native screen registered as "popup" and turns its replies into calls on a caller's
 * callback. open() stores the type and callback in static fields and then starts the activity. The
 * delegate passes that type to the JS side as the launch option "type". When an EVENT_RN message
 * arrives, its JSON "event" field is read: POPUP_RELOAD or POPUP_CLOSE finishes the activity and
 * calls reload() or close().
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * Shows the "popup" RN dialog of the given type (e.g. "cache": clear the game cache and reload).
 * The callback is static, so a later open() replaces it.
 */
public class ModoReactPopupActivity extends ModoReactBaseActivity {

    /**
     * Static so that open(), which runs before any instance exists, can hand the values over to
     * the new activity; they are not cleared when the screen closes.
     */
    private static PopupCallBack mCallBack;
    private static String mType;

    public interface PopupCallBack {
        void reload();

        void close();
    }

    public static void open(Context context, String type, PopupCallBack callBack) {
        mCallBack = callBack;
        mType = type;
        startActivity(context, new Intent(context, ModoReactPopupActivity.class));
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        if (event == EventBusConstant.EVENT_RN) {
            // The message text is parsed as a JSON object, and only its "event" string chooses the
            // action; any other event number or name is ignored.
            String name = new JsonParser().parse(object.toString()).getAsJsonObject().get("event").getAsString();
            switch (name) {
                case POPUP_RELOAD:
                    // finish() comes before the callback, so reload() and close() run while this
                    // screen is already closing; a null callback from open() just closes it.
                    finish();
                    if (mCallBack != null) {
                        mCallBack.reload();
                    }
                    break;
                case POPUP_CLOSE:
                    finish();
                    if (mCallBack != null) {
                        mCallBack.close();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getMainComponentName() {
        return "popup";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // The base bundle gets the type stored by the most recent open(), so the RN
                // component knows which popup to render.
                Bundle bundle = getLanchBundle();
                bundle.putString("type", mType);
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactPopupActivity.this);
            }
        };
    }
}
