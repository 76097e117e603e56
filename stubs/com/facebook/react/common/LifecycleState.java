// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): the host
// lifecycle state that ReactInstanceManager moves through.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
