// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): makes the
// maps native code sends to JS.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
