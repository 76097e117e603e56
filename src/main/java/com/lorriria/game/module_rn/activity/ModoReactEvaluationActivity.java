/*
 * Shows the React Native "evaluation" rating prompt, set up by an EvaluateScoreBean and a game
 * name. open keeps both in static fields and starts the activity with context.startActivity. The
 * launch options then copy the bean's type, button text and colour, copy lines and image URL, plus
 * the game name, into the component's initial props. JavaScript either closes the prompt or asks
 * to rate, which calls ModoUtil.rateNowV2 and leaves the prompt open.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactEvaluationActivity extends ModoReactBaseActivity {

    /**
     * Static: a later open replaces both values for any screen whose launch options are built
     * afterwards.
     */
    private static String gameName;

    private static EvaluateScoreBean evaluateBean;

    public static void open(Context context, EvaluateScoreBean bean, String game) {
        Intent intent = new Intent(context, ModoReactEvaluationActivity.class);
        evaluateBean = bean;
        gameName = game;
        // This calls the context's own startActivity, not the startActivity helper the other
        // screens use.
        context.startActivity(intent);
    }

    @Override
    protected void onEvenMainThread(int event, Object jsonObject) {
        switch (event) {
            // message sent from the RN side
            case EventBusConstant.EVENT_RN:
                JsonObject jo = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
                String eventString = jo.get("event").getAsString();
                switch (eventString) {
                    case "evaluationClose":
                        finish();
                        break;
                    case "evaluationGo":
                        // Rating keeps the prompt open; only evaluationClose finishes it.
                        ModoUtil.rateNowV2(this);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public String getMainComponentName() {
        return "evaluation";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = getLanchBundle();
                // With no bean, only the game name and the base bundle's entries are sent. With a
                // bean, getBtnConfig must be non-null, since both button fields are read from it.
                if (evaluateBean != null) {
                    bundle.putInt("evaluateType", evaluateBean.getEvaluateType());
                    Bundle btnConfig = new Bundle();
                    btnConfig.putString("btnText", evaluateBean.getBtnConfig().getBtnText());
                    btnConfig.putString("btnColor", evaluateBean.getBtnConfig().getBtnColor());
                    // The button settings go in as a nested Bundle, which reaches the JavaScript
                    // props as an object btnConfig holding btnText and btnColor.
                    bundle.putBundle("btnConfig", btnConfig);
                    bundle.putStringArrayList("copywriting", evaluateBean.getCopywriting());
                    bundle.putString("imgUrl", evaluateBean.getImgUrl());
                }
                bundle.putString("game", gameName);
                return bundle;
            }
            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactEvaluationActivity.this);
            }
        };
    }
}
