// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): holds the
// JS event emitter interface; ReactContext.getJSModule keeps what is emitted through it.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
