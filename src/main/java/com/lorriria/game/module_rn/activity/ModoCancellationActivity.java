/*
 * Shows the cancellation RN screen and turns its events into calls on a callback that open stores
 * statically. The page gets the stored user's token and the sdkEvent as launch options, and each
 * RN message is parsed as JSON and dispatched on its event name. Only one callback and event are
 * held at a time, so the last open wins.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * Account cancellation: the "dynamicComponentsNative" RN screen opened on the event sdkEvent (e.g.
 * "logoutForNative"). "dynamicData" reports the result type (1: cancelled), "dynamicClose" closes
 * without cancelling, "logout" signs the cancelled account out.
 */
public class ModoCancellationActivity extends ModoReactBaseActivity {

    private static ModoEventCallback mCallback;
    private static String mSdkEvent;

    public interface ModoEventCallback {
        void success(int type);

        void fail();

        void logout();
    }

    /**
     * Both statics are set before the start, because the new instance reads them only later, in
     * getLaunchOptions and onEvenMainThread.
     */
    public static void open(Context context, String sdkEvent, ModoEventCallback callback) {
        mCallback = callback;
        mSdkEvent = sdkEvent;
        startActivity(context, new Intent(context, ModoCancellationActivity.class));
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        // Events other than EVENT_RN are dropped before any parsing, and so is every event when
        // open got a null callback.
        if (event != EventBusConstant.EVENT_RN || mCallback == null) {
            return;
        }
        JsonObject params = new JsonParser().parse(object.toString()).getAsJsonObject();
        switch (params.get("event").getAsString()) {
            case "dynamicData":
                // The screen is not finished here, so the page stays up after reporting the type.
                mCallback.success(params.get("data").getAsJsonObject().get("type").getAsInt());
                break;
            case "dynamicClose":
                // finish comes before the callback, so the callback runs with the screen already
                // closing.
                finish();
                mCallback.fail();
                break;
            case LOGOUT:
                finish();
                mCallback.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public String getMainComponentName() {
        return "dynamicComponentsNative";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = getLanchBundle();
                // No token is put when no local user is stored, so the page then starts without
                // one.
                String info = SPUtil.getInstance(mActivity).getString("local_user");
                if (!TextUtils.isEmpty(info)) {
                    bundle.putString("token", JSON.parseObject(info, ModoUserinfo.class).getToken());
                }
                bundle.putString("event", mSdkEvent);
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoCancellationActivity.this);
            }
        };
    }
}
