package com.lorriria.game.library_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper over the "config" file. A missing key reads as "" or false.
 */
public class SPUtil {
    private static SPUtil sInstance;
    private final SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPUtil(context);
        }
        return sInstance;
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
