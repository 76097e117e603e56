// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): the host
// that takes a back press that JS did not handle.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
