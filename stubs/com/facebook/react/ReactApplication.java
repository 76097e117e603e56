// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): the
// application side that hands the RN screens their host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
