/*
 * Shows the policy page and maps its RN answers onto a static PolicyCallBack. Each message is
 * checked for data.federal, and that flag is passed to the agree, reject and download calls.
 * Agree, reject, close and exit finish the screen before calling back, while a download request
 * leaves it open.
 */
package com.lorriria.game.module_rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.intf.PolicyCallBack;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * Shows the "agreement" (privacy policy) RN screen. It may open before the user has agreed, so its
 * launch options come from getLanchBundleBySafe. type "exitGame" lets the page offer leaving the
 * game; extra is the agreement url. The user's choice goes to the static callback.
 */
public class ModoReactPolicyActivity extends ModoReactBaseActivity {

    /**
     * Static and overwritten by each open, so only the latest caller's callback, type and url are
     * used.
     */
    private static PolicyCallBack mCallBack;
    private static String mType;
    private static String mAgreementUrl;

    public static void open(Activity activity, String type, PolicyCallBack callBack, String extra) {
        mCallBack = callBack;
        mType = type;
        mAgreementUrl = extra;
        startActivity(activity, new Intent(activity, ModoReactPolicyActivity.class));
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        // Nothing is parsed when open was given a null callback.
        if (event == EventBusConstant.EVENT_RN && mCallBack != null) {
            JsonObject params = new JsonParser().parse(object.toString()).getAsJsonObject();
            // Computed once for every message, including ones the switch ignores.
            boolean federal = isFederal(params);
            switch (params.get("event").getAsString()) {
                case POLICY_AGREE:
                    finish();
                    mCallBack.comfirm(federal);
                    break;
                case POLICY_REJECT:
                // Close falls through to reject, so the callback cannot tell the two apart.
                case POLICY_CLOSE:
                    finish();
                    mCallBack.cancel(federal);
                    break;
                case POLICY_DOWNLOAD:
                    // No finish here, so the page stays up after look is called.
                    mCallBack.look(federal);
                    break;
                case EXITGAME:
                    finish();
                    mCallBack.exitGame();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * data.federal of the message, false when absent
     */
    private boolean isFederal(JsonObject params) {
        JsonElement data = params.get("data");
        // E.g. {"data":"x"} and {"data":{}} both give false, while {"data":{"federal":true}}
        // reaches the next line and gives true.
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("federal")) {
            return false;
        }
        return data.getAsJsonObject().get("federal").getAsBoolean();
    }

    @Override
    public String getMainComponentName() {
        return "agreement";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // type and agreementUrl are put on top of the safe bundle, each null if open
                // passed null.
                Bundle bundle = getLanchBundleBySafe();
                bundle.putString("type", mType);
                bundle.putString("agreementUrl", mAgreementUrl);
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactPolicyActivity.this);
            }
        };
    }
}
