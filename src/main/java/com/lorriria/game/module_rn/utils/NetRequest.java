/*
 * Reads three device conditions for one-tap login from global system settings and the telephony
 * service, each through a static method that takes a Context.
 */
package com.lorriria.game.module_rn.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 一键登录的前提：非飞行模式、有 SIM 卡、移动数据开启。
 */
public class NetRequest {

    /**
     * MainActivity makes one at start; the checks below are static and keep no state.
     */
    public NetRequest(Context context) {
    }

    public static boolean getAirplaneMode(Context context) {
        // Any non-zero value of the global airplane setting counts as on; an unset value reads as
        // 0, which is off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only ABSENT and UNKNOWN count as no card, so a locked card (PIN_REQUIRED) or a not-ready
        // card still returns true.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isMobileEnabled(Context context) {
        // An unset "mobile_data" value defaults to 1, so it counts as enabled; any value other
        // than 1 counts as off.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
    }
}
