/*
 * Small device helpers: dp-to-pixel conversion by screen density, the SIM and network country
 * codes from TelephonyManager, and an installed-package check.
 */
package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px instead of 27.
        return (int) (dpValue * scale + 0.5f);
    }

    //SIM卡国家码
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimCountryIso();
    }

    //网络国家码
    public static String getNetworkCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkCountryIso();
    }

    //应用是否安装
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // For a package that can't be found, getApplicationInfo throws NameNotFoundException,
            // which the catch turns into false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
