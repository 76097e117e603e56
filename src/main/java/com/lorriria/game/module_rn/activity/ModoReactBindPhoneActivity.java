/*
 * Hosts the React Native component "dynamicComponentsNative", a general screen that the JavaScript
 * side drives with named events, and bridges it to native features. open stores the callback,
 * event and parameter in static fields, and getLanchBundle later reads them into the launch
 * options with the saved user token. onEvenMainThread dispatches incoming messages: some go to the
 * static callback, some close the screen, one starts a delayed one-click bind, one opens customer
 * service and one ends the process. One-click results and DynamicBean events posted on EventBus go
 * back to JavaScript through NativeToRNModule.sendMsg.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_login.bean.OneClickBean;
import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_login.oneclick.OneclickLoginUtils;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.bean.DynamicBean;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.module_rn.bean.RNBean;
import com.lorriria.game.module_rn.rn.NativeToRNModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ModoReactBindPhoneActivity extends ModoReactBaseActivity {

    private static final String TAG = "ReactBindPhoneActivity";
    /**
     * Static so open can set it before the activity exists, and protected so subclasses share it;
     * a later open replaces the caller to be notified.
     */
    protected static ModoEventCallback modoEventCallback;
    private static final String DYNAMICDATA = "dynamicData";
    private static final String DYNAMICCLOSE = "dynamicClose";
    //退出登录
    private static final String LOGINOUT = "logout";
    /**
     * These are kept statically as well as in the Intent extras; getLanchBundle reads the static
     * copies, so they always reflect the most recent open call.
     */
    protected static String sdkEvent;
    protected static String sdkParam;
    /**
     * Set to true when launch options are built and, in the code here, cleared only by
     * dynamicClose; public so other code can check whether this screen is showing.
     */
    public static boolean dynamicOpening;

    public static void open(ConnectionBean bean, final Context context, String sdkEvent, String sdkParam, ModoEventCallback callback) {
        modoEventCallback = callback;
        ModoReactBindPhoneActivity.sdkEvent = sdkEvent;
        ModoReactBindPhoneActivity.sdkParam = sdkParam;
        Intent intent = new Intent(context, ModoReactBindPhoneActivity.class);
        intent.putExtra("sdk_event", sdkEvent);
        intent.putExtra("sdk_param", sdkParam);
        startActivity(context, intent);
    }

    @Override
    protected void onEvenMainThread(int event, Object objMap) {
        switch (event) {
            // message sent from the RN side
            case EventBusConstant.EVENT_RN:
                // The message's string form must be a JSON object with a string "event" field,
                // otherwise Gson throws or get returns null.
                JsonObject params = new JsonParser().parse(objMap.toString()).getAsJsonObject();
                String eventSystemRn = params.get("event").getAsString();
                switch (eventSystemRn) {
                    case DYNAMICDATA:
                        // dynamicData forwards the raw data object and leaves the screen open.
                        JsonObject data = params.get("data").getAsJsonObject();
                        if (modoEventCallback != null) {
                            modoEventCallback.success(data);
                        }
                        break;
                    case DYNAMICCLOSE:

                        dynamicClose();
                        break;
                    // Closing first does not cut this case short, because finish only asks the
                    // system to end the activity; the data object is still forwarded to the
                    // callback below.
                    case "dynamicDataClose":
                        dynamicClose();
                        //把数据回调给用户端
                        if (modoEventCallback != null) {
                            JsonObject closeData=params.get("data").getAsJsonObject();
                            modoEventCallback.success(closeData);
                            dynamicClose();
                        }

                        break;
                    case "modoOnEvent":
                        JsonObject modoEventData = params.get("data").getAsJsonObject();
                        if (modoEventCallback != null) {
                            modoEventCallback.modoOnEvent(modoEventData);
                        }
                        break;
                    case "callNativeOneClick":
                        // callNativeOneClick waits 400 ms: postDelayed runs the bind flow later on
                        // the looper of the thread that created this Handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A TypeToken keeps the generic type, so Gson rebuilds the whole
                                // message as RNBean<OneClickBean> and bean.data holds the
                                // OneClickBean passed on to the bind flow.
                                Type type = new TypeToken<RNBean<OneClickBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                RNBean<OneClickBean> bean = gson.fromJson(objMap.toString(), type);
                                OneClickBean oneClickBean = bean.data;
                                aliOneClickBind(oneClickBean);
                            }
                        }, 400);

                        break;
                    case "showCustomerService":
                        // The listener only passes the conversation result on to the static
                        // callback; success and failed do nothing here.
                        showCustomerService(objMap, new ModoLoginCallback() {
                            @Override
                            public void success(Object result) {

                            }

                            @Override
                            public void failed() {

                            }

                            @Override
                            public void openConversation(String res) {
                                if (modoEventCallback != null) {
                                    modoEventCallback.openConversation(res);
                                }
                            }
                        });
                        break;
                    // personalCenterClose closes the screen without notifying the callback.
                    case "personalCenterClose":
                        dynamicClose();

                        break;
                        //退出登录
                    case LOGINOUT:
                        if(modoEventCallback!=null) {
                            modoEventCallback.loginout();
                        }
                        break;
                    // exitGame ends the whole process with status 0, not only this screen, and no
                    // callback is told first.
                    case "exitGame":
                        System.exit(0);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * dynamicOpening is cleared before finishing, so it reads false as soon as the close is
     * requested.
     */
    protected void dynamicClose() {
        dynamicOpening=false;
        ModoReactBindPhoneActivity.this.finish();
    }

    /**
     * Runs the one-click login flow with the data from JavaScript and reports the outcome as
     * messages. A token arrives as event "requestOneClickData" with data.accessToken. Choosing
     * another phone or skipping both arrive as event "oneClick" with data.type "other" or "skip".
     * otherClick and bottomBtnClick send nothing.
     */
    protected void aliOneClickBind(OneClickBean oneClickBean) {
        OneclickLoginUtils.getInstance().initSDK(mActivity).login(mActivity, oneClickBean).setOneClickLoginListener(new OneclickLoginUtils.OneClickLoginListener() {
            @Override
            public void oneClick(String accessToken) {
                WritableMap data = Arguments.createMap();
                data.putString("accessToken", accessToken);
                WritableMap result = Arguments.createMap();
                result.putString("event", "requestOneClickData");
                result.putString("status", "success");
                result.putMap("data", data);
                // Each result is sent with the React context that is current when the listener
                // fires, not the one present when the flow started.
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), result);
            }

            @Override
            public void otherPhoneBind() {
                WritableMap data = Arguments.createMap();
                data.putString("type", "other");
                WritableMap result = Arguments.createMap();
                result.putString("event", "oneClick");
                result.putString("status", "success");
                result.putMap("data", data);
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), result);
            }

            @Override
            public void otherClick() {

            }

            @Override
            public void bottomBtnClick(String type) {

            }

            @Override
            public void skip() {
                WritableMap data = Arguments.createMap();
                data.putString("type", "skip");
                WritableMap result = Arguments.createMap();
                result.putString("event", "oneClick");
                result.putString("status", "success");
                result.putMap("data", data);
                NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), result);
            }
        });
    }

    @Override
    public String getMainComponentName() {
        return "dynamicComponentsNative";
    }


    /**
     * Implemented by the opener. success receives the raw data object from dynamicData or
     * dynamicDataClose; openConversation, loginout and modoOnEvent relay the events of those
     * names.
     */
    public interface ModoEventCallback {
        void success(JsonObject data);
        void fail();
        void openConversation(String res);

        void loginout();
        void modoOnEvent(JsonObject modoEventData);
    }

    /**
     * Marks the screen as open and registers the activity on the default EventBus so that
     * onMessageEvent starts receiving DynamicBean posts. The isRegistered check matters because
     * registering the same subscriber twice makes EventBus throw.
     */
    @Override
    public Bundle getLanchBundle(){
        dynamicOpening=true;
        if (!EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().register(mActivity);
        }
        Bundle bundle = super.getLanchBundle();
        String info = SPUtil.getInstance(mActivity).getString("local_user");
        if (!TextUtils.isEmpty(info)) {
            ModoUserinfo userInfo = JSON.parseObject(info, ModoUserinfo.class);
            bundle.putString("token", userInfo.getToken());
        }
        // The keys here are "event" and "param", whereas the email screen sends its event as
        // "type".
        bundle.putString("event", sdkEvent);
        bundle.putString("param", sdkParam);
        return bundle;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }
            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactBindPhoneActivity.this);
            }
        };
    }

    /**
     * Forwards each DynamicBean posted on the default EventBus to JavaScript as event
     * "modoCallRN". For example, a bean with event "x" and params "p" arrives as
     * {event:"modoCallRN",status:"success",data:{event:"x",param:"p"}}. With no thread mode given,
     * it runs on the posting thread.
     */
    @Subscribe
    public void onMessageEvent(DynamicBean event) {
        WritableMap data = Arguments.createMap();
        data.putString("event", event.getEvent());
        data.putString("param", event.getParams());
        WritableMap result = Arguments.createMap();
        result.putString("event", "modoCallRN");
        result.putString("status", "success");
        result.putMap("data", data);
        NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), result);
    }
}
