/*
 * Hosts the React Native component "bindEmailModal" for binding or changing an email address and
 * reports the outcome back to native code. A caller uses one of the two open overloads. Each
 * stores the callback in a static field, passes the event (and optionally a parameter string)
 * through the Intent, and hands the isChange flag to ModoUtil. When the view launches, the launch
 * options carry the saved user token, the event as "type", the parameter and a fixed "isBindEmail"
 * marker. Messages from the JavaScript side then reach onEvenMainThread, which reports an email or
 * a bind result to the static callback, or closes the screen.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.bean.EventBean;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactBindEmailActivity extends ModoReactBaseActivity {

    /**
     * Static so that open can set it before the activity instance exists; each call to open
     * replaces it, so only the caller of the most recent open is notified.
     */
    private static ModoEventCallback modoEventCallback;
    /**
     * Names the JavaScript side sends in the "event" field of its messages; onEvenMainThread
     * matches them exactly.
     */
    private static final String RETURNEMAIL = "returnEmail";
    private static final String BINDCLOSE = "bindClose";
    private static final String BINDEMAILRES = "bindEmailRes";

    public static void open(Context context, String sdkEvent, ModoEventCallback callback, Boolean isChange) {
        modoEventCallback = callback;
        Intent intent = new Intent(context, ModoReactBindEmailActivity.class);
        ModoUtil.setIsChange(isChange);
        intent.putExtra("sdk_event", sdkEvent);
        startActivity(context, intent);
    }

    /**
     * Variant for when the event and its parameter arrive together in an EventBean; getParam()
     * must hold a String or null, since it is cast before being put in the Intent.
     */
    public static void open(Context context, EventBean eventBean, ModoEventCallback callback, Boolean isChange) {
        modoEventCallback = callback;
        Intent intent = new Intent(context, ModoReactBindEmailActivity.class);
        ModoUtil.setIsChange(isChange);
        intent.putExtra("sdk_event", eventBean.getEvent());
        intent.putExtra("param", (String) eventBean.getParam());
        startActivity(context, intent);
    }

    @Override
    protected void onEvenMainThread(int event, Object objMap) {
        switch (event) {
            // message sent from the RN side
            case EventBusConstant.EVENT_RN:
                // The message's string form must be a JSON object with a string "event" field;
                // Gson throws on other text, and a missing "event" makes get return null.
                JsonObject params = new JsonParser().parse(objMap.toString()).getAsJsonObject();
                String eventSystemRn = params.get("event").getAsString();
                Log.i("ModoReactBindEmail","event === "+eventSystemRn);
                switch (eventSystemRn) {
                    case RETURNEMAIL:
                        // returnEmail expects data.email, e.g. data {"email":"x"} passes "x" to
                        // success; the screen stays open afterwards.
                        JsonObject data = params.get("data").getAsJsonObject();
                        String email = data.get("email").getAsString();
                        if (modoEventCallback != null) {
                            modoEventCallback.success(email);
                        }
                        break;
                    case BINDCLOSE:
                        // bindClose is the only event here that closes the screen; the other two
                        // report without finishing.
                        finish();
                        break;
                    case BINDEMAILRES:
                        // data.success chooses the callback: true calls success with an empty
                        // string rather than an email, and false calls fail. With no callback
                        // registered the result is dropped.
                        JsonObject resultData = params.get("data").getAsJsonObject();
                        boolean success = resultData.get("success").getAsBoolean();
                        if (modoEventCallback != null) {
                            if(success){
                                modoEventCallback.success("");
                            }else{
                                modoEventCallback.fail();
                            }
                        }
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
        return "bindEmailModal";
    }

    public interface ModoEventCallback {
        void success(String email);

        void fail();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate's launch options become the React component's initial props, so every key
        // put in this bundle is readable by the JavaScript screen.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = getLanchBundle();
                // The saved user JSON is read from SPUtil under "local_user"; when it is empty the
                // bundle has no "token" key at all.
                String info = SPUtil.getInstance(ModoReactBindEmailActivity.this).getString("local_user");
                if (!TextUtils.isEmpty(info)) {
                    ModoUserinfo userInfo = JSON.parseObject(info, ModoUserinfo.class);
                    bundle.putString("token", userInfo.getToken());
                }
                // Both values come from the Intent written in open; param is null when the String
                // overload was used.
                String sdkEvent = getIntent().getStringExtra("sdk_event");
                String param = getIntent().getStringExtra("param");
                Log.i("ModoReactBindEmail", "sdkEvent ======== "+sdkEvent);
                bundle.putString("type", sdkEvent);
                bundle.putString("param", param);
                bundle.putString("isBindEmail", "1");
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                // A gesture-handler-enabled root view lets gesture components inside the React
                // tree receive touches.
                return new RNGestureHandlerEnabledRootView(ModoReactBindEmailActivity.this);
            }
        };
    }
}
