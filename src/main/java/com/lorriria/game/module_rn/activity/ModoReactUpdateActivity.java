/*
 * Shows the "strongUp" React Native update prompt and turns the user's choice into callbacks or an
 * EventBus message. open launches the screen only when the version saved under "noMoreUpdate"
 * differs from ModoUtil.mVersionNum and ModoUtil.isLookUpdate() is false. It keeps the caller's
 * object and callback in static fields for the instance to use. "updateClose" continues and sets
 * the look-update flag, "noMoreUpdate" saves the current version and continues, and "strongUpGo"
 * posts an EventBus update message carrying the stored object. Each of the three choices finishes
 * the activity.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

public class ModoReactUpdateActivity extends ModoReactBaseActivity {

    /**
     * Returns true when the screen was started and false when it was skipped. For example, if the
     * saved "noMoreUpdate" equals mVersionNum, it returns false and leaves mObject and mOnResult
     * unchanged.
     */
    public static boolean open(Context context, Object object, OnResult result) {
        String version = SPUtil.getInstance(context).getString("noMoreUpdate");
        if (!version.equals(ModoUtil.mVersionNum) && !ModoUtil.isLookUpdate()) {
            mObject = object;
            mOnResult = result;
            startActivity(context, new Intent(context, ModoReactUpdateActivity.class));
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        if (event == EventBusConstant.EVENT_RN) {
            String name = new JsonParser().parse(object.toString()).getAsJsonObject().get("event").getAsString();
            switch (name) {
                case "updateClose":
                    if (mOnResult != null)
                        mOnResult.chooseContinue();
                    // Sets the flag that open checks through isLookUpdate, which can stop later
                    // calls from showing the prompt.
                    ModoUtil.setLookUpdate(true);
                    finish();
                    break;
                case "noMoreUpdate":
                    // Saving the current version makes the equality test in open skip the prompt
                    // for this same version, though not for a different one.
                    SPUtil.getInstance(this).putString("noMoreUpdate", ModoUtil.mVersionNum);
                    if (mOnResult != null)
                        mOnResult.chooseContinue();
                    finish();
                    break;
                case "strongUpGo":
                    // The subscriber for EVENT_UPDATE receives the object saved by open as
                    // message.obj; chooseContinue is not called on this path.
                    Message message = new Message();
                    message.what = EventBusConstant.EVENT_UPDATE;
                    message.obj = mObject;
                    EventBus.getDefault().post(message);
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
                // Adds two entries to the base launch bundle: "version", and "updateType", which
                // is "strong" when isForceUpdate() is true and "weak" otherwise.
                Bundle bundle = getLanchBundle();
                bundle.putString("version", ModoUtil.mVersionNum);
                bundle.putString("updateType", ModoUtil.isForceUpdate() ? "strong" : "weak");
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactUpdateActivity.this);
            }
        };
    }

    @Override
    public String getMainComponentName() {
        return "strongUp";
    }

    /**
     * Both static fields are written only by a successful open and are read by the event handler
     * of the next instance.
     */
    public static Object mObject;

    public static OnResult mOnResult;

    public interface OnResult {
        void chooseContinue();
    }
}
