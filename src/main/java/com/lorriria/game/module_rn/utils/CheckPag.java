package com.lorriria.game.module_rn.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorriria.game.library_base.utils.PhoneUtils;

/**
 * Installed-app checks and launches.
 */
public class CheckPag {

    private static final String CHROME = "com.android.chrome";

    public static boolean checkApkExist(Context context, String packageName) {
        return PhoneUtils.checkApkExist(context, packageName);
    }

    /**
     * Starts the app's launcher screen; false when it has none.
     */
    public static boolean openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens url in Chrome when it is installed, else in the default browser.
     */
    public static void openChrome(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (checkApkExist(context, CHROME)) {
            intent.setPackage(CHROME);
        }
        context.startActivity(intent);
    }
}
