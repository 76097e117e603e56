/*
 * Decides whether the app runs on an emulator. It first checks for generic or emulator markers in
 * the Build fingerprint, model, manufacturer, brand, device and product; if none match, it checks
 * for a network operator name of "android".
 */
package com.lorriria.game.library_common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells an emulator from a device by the build fields emulators leave generic.
 */
public class SimulatorUtil {

    public static boolean isSimulator(Context context) {
        boolean build = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        if (build) {
            return true;
        }
        // Reached only when no Build marker matched; without a telephony service the answer is
        // false.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
