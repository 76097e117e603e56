// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): receives a
// permission result; returns true when it is done and may be dropped.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
