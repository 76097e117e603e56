package com.lorriria.game.library_base.utils;

import android.content.Context;

/**
 * The package name the backend knows this app by. This build has no other name configured, so it
 * is the app's own package name.
 */
public class FakePackageNameUtils {

    public static String getFakePackageName(Context context) {
        return context.getPackageName();
    }
}
