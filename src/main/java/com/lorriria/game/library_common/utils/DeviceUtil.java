/*
 * Builds device descriptors for the app: brand and model, OS release, CPU ABI, total RAM in whole
 * megabytes, screen size in pixels, a network type label and the UTC offset in whole hours. All
 * methods are static and stand alone. Two are linked to other code: getDeviceId keeps its result
 * in SPUtil under "deviceId" so later calls return the same value, and getDeviceRam floors the
 * megabyte figure from getAvailMemory.
 */
package com.lorriria.game.library_common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorriria.game.library_base.utils.CommonUtil;

import java.util.TimeZone;

public class DeviceUtil {
    public static final String PLATFORM = "Android";

    public static String getPhoneBrandModel() {
        //品牌+型号
        return Build.BRAND + "-" + Build.MODEL;
    }

    public static String getPhoneModel() {
        //model
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        //brand
        return Build.BRAND;
    }


    /**
     * Tries the stored id first. If that is empty it asks CommonUtil.getDeviceId, and if that is
     * empty too it makes a UUID. The result is written back on every call, even when it came from
     * the store, so the id stays stable after the first run.
     */
    public static String getDeviceId(Context mContext) {
        String deviceId = SPUtil.getInstance(mContext).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId(mContext);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getMyUUID();
            }
        }
        SPUtil.getInstance(mContext).putString("deviceId", deviceId);
        return deviceId;
    }

    public static String getBuildVersion() {
        //os_version
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceCpu() {
        //cpu abi
        return Build.CPU_ABI;
    }

    /**
     * Reports total memory, not free memory, because getAvailMemory reads totalMem. For example,
     * 3,900,000,000 bytes / 1,048,576 = 3719.36…, which floors to "3719".
     */
    public static String getDeviceRam(Context mContext) {
        return "" + (int) Math.floor(getAvailMemory(mContext));
    }

    private static double getAvailMemory(Context context) {
        //获取设备总内存大小（MB）
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem is in bytes. The d suffix makes this a floating-point division, so 8 GiB gives
        // 8192.0 MB.
        return mi.totalMem / (1024 * 1024d);
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceNetworkType(Context mContext) {
        // Stays "none" when NetWorkUtil returns a code not listed below, such as 5, or when the
        // lookup throws.
        String networkType = "none";
        try {
            //网络类型 0 代表没有网络,1 代表WiFi网络,2 代表2G网络,3 代表3G网络，4 代表4G网络，6 代表5G网络
            int netState = NetWorkUtil.getNetworkState(mContext);
            if (netState == 0) {
                networkType = "none";
            } else if (netState == 1) {
                networkType = "wifi";
            } else if (netState == 2) {
                networkType = "2g";
            } else if (netState == 3) {
                networkType = "3g";
            } else if (netState == 4) {
                networkType = "4g";
            } else if (netState == 6) {
                networkType = "5g";
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return networkType;
    }

    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving time. Integer division truncates toward zero, so
        // +5:30 (19,800,000 ms) gives "5" and -3:30 gives "-3".
        int raw = tz.getRawOffset() / (3600 * 1000);
        return String.valueOf(raw);
    }
}
