/*
 * Supplies React Native with a single native module, a new NativeToRNModule built on the given
 * application context each time this is called.
 */
package com.lorriria.game.module_rn.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册给 RN 的原生 module
 */
public class NativeRNPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new NativeToRNModule(reactContext));
        return modules;
    }
}
