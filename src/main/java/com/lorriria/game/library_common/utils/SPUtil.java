package com.lorriria.game.library_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper over the "config" file. A missing key reads as "" or false.
 */
public class SPUtil {
    private final SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** The platform keeps one SharedPreferences per file, so each call reads the same "config". */
    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public boolean containsKey(String key) {
        return mSp.contains(key);
    }
}
