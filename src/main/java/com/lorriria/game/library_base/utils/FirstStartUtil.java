package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the current run is the first start after install. setFirstStart runs once
 * per process at app start; getFirstStart answers for the rest of that run.
 */
public class FirstStartUtil {
    private static final String SP_NAME = "first_start";
    private static final String KEY_STARTED = "started";
    private static final String KEY_FIRST_START = "isFirstStart";

    public static void setFirstStart(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean first = !sp.getBoolean(KEY_STARTED, false);
        sp.edit().putBoolean(KEY_FIRST_START, first).putBoolean(KEY_STARTED, true).apply();
    }

    public static boolean getFirstStart(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_START, true);
    }
}
