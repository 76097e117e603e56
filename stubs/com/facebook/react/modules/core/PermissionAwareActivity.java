// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): an activity
// that asks for permissions on behalf of RN and reports the result to a listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
