// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here). There is no
// JS side: the native modules live here (a test acting as the JS takes one with getNativeModule
// and calls its @ReactMethod methods), and every event native code emits to JS through
// RCTDeviceEventEmitter is kept in order (getEmittedEvents).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {

    /**
     * One event sent to JS: its name and its payload (a WritableMap, a String, ...).
     */
    public static final class JSEvent {
        public final String name;
        public final Object data;

        JSEvent(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<JSEvent> mEmittedEvents = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEventEmitter =
            (eventName, data) -> mEmittedEvents.add(new JSEvent(eventName, data));

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("no JS module " + jsInterface.getName());
        }
        return jsInterface.cast(mEventEmitter);
    }

    public List<JSEvent> getEmittedEvents() {
        return mEmittedEvents;
    }
}
