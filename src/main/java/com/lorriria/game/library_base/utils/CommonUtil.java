/*
 * Static device and network lookups with no shared state; each method reads the platform afresh on
 * every call.
 */
package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.lorriria.game.library_base.i18.MultiLanguages;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class CommonUtil {

    //ANDROID_ID
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMyUUID() {
        // A new random UUID on every call, so it cannot serve as a stable device id.
        return UUID.randomUUID().toString();
    }

    //本机IPv4地址，无网络时为""
    public static String getIPAddress(Context context) {
        try {
            // Any exception, including a null interface enumeration, is caught and the method
            // falls back to the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in enumeration order; IPv6
                    // addresses are skipped, so an IPv6-only device gets the empty string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //系统语言，如zh-CN、en-US（不受应用语言影响）
    public static String getSysLanguage(Context context) {
        return MultiLanguages.getSystemLanguage().toLanguageTag();
    }

    //系统国家，如CN、US
    public static String getSysCountry(Context context) {
        // getCountry returns an empty string when the system locale has no region, e.g. a bare
        // "en" locale.
        return MultiLanguages.getSystemLanguage().getCountry();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
