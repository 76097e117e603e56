/*
 * Bridges messages both ways between JS and native code. JS calls sendMsgToNative, which wraps the
 * raw string in an Android Message tagged EventBusConstant.EVENT_RN and posts it to the default
 * EventBus for subscribers to parse. Native code calls the static sendMsg to emit a map to JS
 * under EVENT_NAME through RCTDeviceEventEmitter.
 */
package com.lorriria.game.module_rn.rn;

import android.os.Message;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorriria.game.library_base.constants.EventBusConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * RN 与原生通信：RN 通过 NativeModules.ModoNative.sendMsgToNative 发给原生的消息（JSON 字符串）
 * 以 EventBus Message(what = 17) 交给 ModoReactBaseActivity；原生用 sendMsg 回调 RN。
 */
public class NativeToRNModule extends ReactContextBaseJavaModule {

    // RN 端监听的事件名
    public static final String EVENT_NAME = "NativeToRN";

    public NativeToRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this exact name, so changing it cuts off every JS caller.
        return "ModoNative";
    }

    /**
     * RN 传给原生的消息，如 {"event":"agreementAgree","data":{...}}
     */
    @ReactMethod
    public void sendMsgToNative(String msg) {
        // Message.obtain() takes a pooled Message; the JSON string is passed along unparsed.
        Message message = Message.obtain();
        message.what = EventBusConstant.EVENT_RN;
        message.obj = msg;
        EventBus.getDefault().post(message);
    }

    /**
     * 原生回调给RN；context 还没创建时不发送
     */
    public static void sendMsg(ReactContext reactContext, WritableMap params) {
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, params);
    }
}
