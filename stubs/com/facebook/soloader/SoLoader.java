// Stand-in for SoLoader (React Native's native library loader): the RN stand-in has no native
// libraries, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
