// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): a native
// module, known to JS by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
