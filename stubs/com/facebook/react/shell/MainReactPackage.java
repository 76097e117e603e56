// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): RN's core
// package; its modules serve JS code that does not run here, so it gives none.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
