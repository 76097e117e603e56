// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): a package
// gives the instance manager its native modules. View managers are left out (nothing renders).
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
