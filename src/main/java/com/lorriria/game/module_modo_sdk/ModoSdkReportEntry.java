/*
 * Fans analytics events out to the report module's helper classes by reflection, and every failure
 * is printed and swallowed. accountCreate, roleLevelUp, roleCreate, roleLogin and pay walk
 * getReportModuleList() and switch on each name to call the matching juliang, reyun or adjust
 * helper. Names with no case are skipped, and a list that names the same platform twice triggers
 * that call twice. init registers each listed module with ModoReportSDK, while getGoogleAdId
 * installs mModoSdkReportHandler so that a String reply reaches an OnGoogleAdIdListener.
 * isReport() is checked by init, getGoogleAdId, firebaseLogEvent and the adjust methods, but not
 * by the switch-based event methods or getJLChannel.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.lorriria.game.module_report.bean.PayBean;

public class ModoSdkReportEntry extends ModoSdkEntry {
    /**
     * Assigned by getGoogleAdId on each call. It stays null until the first call made with
     * reporting on.
     */
    public static ModoSdkHandler mModoSdkReportHandler;

    private static boolean isEnableFunction() {
        return mModoSdkConfiguration.isReport();
    }

    /**
     * One Register call per listed module. A failure for one module does not stop the others.
     */
    public static void init(Application application) {
        if (!isEnableFunction()) return;

        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            try {
                invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.ModoReportSDK", "Register",
                        new Object[]{application, moduleName}, new Class<?>[]{Application.class, String.class});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not gated by isReport(). A null result from the helper gives null, while an exception,
     * including a failed cast to String, gives the empty string.
     */
    public static String getJLChannel(Context context) {
        Object jlChannel = null;
        try {
            jlChannel = invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.juliang.ModoJLChannel", "getChannel",
                    new Object[]{context}, new Class<?>[]{Context.class});
            return (String) jlChannel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * uid goes to juliang and reyun. The adjust branch sends no uid, and adjustRegister itself
     * returns early when reporting is off.
     */
    public static void accountCreate(String uid) {
        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            switch (moduleName) {
                case "platform_juliang":
                    juliangAccountCreate(uid);
                    break;
                case "platform_adjust":
                    adjustRegister();
                    break;
                case "platform_reyun":
                    reyunAccountCreate(uid);
                    break;
            }
        }
    }

    /**
     * Only juliang handles level changes, and every other module name is ignored.
     */
    public static void roleLevelUp(long level) {
        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            switch (moduleName) {
                case "platform_juliang":
                    juliangRoleLevelUp(level);
                    break;
            }
        }
    }

    private static void juliangRoleLevelUp(long level) {
        try {
            // level is autoboxed to Long; the declared type is long.class, as setUpdateLevel takes it.
            invokeMethod.invokeMethod("com.lorriria.game.module_report.juliang.ModoJLUtil", "setUpdateLevel",
                    new Object[]{level}, new Class<?>[]{long.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * serverCode goes to juliang and reyun only. Adjust records role creation without it.
     */
    public static void roleCreate(String serverCode) {
        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            switch (moduleName) {
                case "platform_juliang":
                    juliangRoleCreate(serverCode);
                    break;
                case "platform_adjust":
                    adjustCreateRole();
                    break;
                case "platform_reyun":
                    reyunRoleCreate(serverCode);
                    break;
            }
        }
    }

    /**
     * The same fan-out as roleCreate, using the roleLogin helpers. Adjust again gets no
     * serverCode.
     */
    public static void roleLogin(String serverCode) {
        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            switch (moduleName) {
                case "platform_juliang":
                    juliangRoleLogin(serverCode);
                    break;
                case "platform_adjust":
                    adjustRoleLogin();
                    break;
                case "platform_reyun":
                    reyunRoleLogin(serverCode);
                    break;
            }
        }
    }

    /**
     * Adjust has no case here, so a pay event reaches only juliang and reyun. Each of those
     * helpers builds its own PayBean from the same eight values.
     */
    public static void pay(String contentType, String contentName, String contentId, int contentNum, String paymentChannel, String currency,
                           boolean isSuccess, int currencyAmount) {
        for (String moduleName : mModoSdkConfiguration.getReportModuleList()) {
            switch (moduleName) {
                case "platform_juliang":
                    juliangPay(contentType, contentName, contentId, contentNum, paymentChannel, currency, isSuccess, currencyAmount);
                    break;
                case "platform_reyun":
                    reyunPay(contentType, contentName, contentId, contentNum, paymentChannel, currency, isSuccess, currencyAmount);
                    break;
            }
        }
    }

    /**
     * The values go into PayBean in parameter order, with currencyAmount last. ModoReYunUtil.pay
     * receives the bean as its only argument.
     */
    private static void reyunPay(String contentType, String contentName, String contentId, int contentNum, String paymentChannel, String currency,
                                 boolean isSuccess, int currencyAmount) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.reyun.ModoReYunUtil", "pay",
                    new Object[]{new PayBean(contentType, contentName, contentId, contentNum, paymentChannel, currency, isSuccess, currencyAmount)},
                    new Class<?>[]{PayBean.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same PayBean as reyunPay but sends it to ModoJLUtil.pay.
     */
    private static void juliangPay(String contentType, String contentName, String contentId, int contentNum, String paymentChannel, String currency,
                                   boolean isSuccess, int currencyAmount) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.juliang.ModoJLUtil", "pay",
                    new Object[]{new PayBean(contentType, contentName, contentId, contentNum, paymentChannel, currency, isSuccess, currencyAmount)},
                    new Class<?>[]{PayBean.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The juliang and reyun helpers use invokeMethod, while the adjust and firebase methods use
     * invokeStaticMethod.
     */
    private static void reyunAccountCreate(String uid) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.reyun.ModoReYunUtil", "accountCreate",
                    new Object[]{uid}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void juliangAccountCreate(String uid) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.juliang.ModoJLUtil", "accountCreate",
                    new Object[]{uid}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reyunRoleCreate(String serverCode) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.reyun.ModoReYunUtil", "roleCreate",
                    new Object[]{serverCode}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void juliangRoleCreate(String serverCode) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.juliang.ModoJLUtil", "roleCreate",
                    new Object[]{serverCode}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void reyunRoleLogin(String serverCode) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.reyun.ModoReYunUtil", "roleLogin",
                    new Object[]{serverCode}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void juliangRoleLogin(String serverCode) {
        try {
            invokeMethod.invokeMethod("com.lorriria.game.module_report.juliang.ModoJLUtil", "roleLogin",
                    new Object[]{serverCode}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no arguments. Its own isReport() check is what keeps accountCreate's adjust branch
     * from calling out when reporting is off.
     */
    private static void adjustRegister() {
        if (!isEnableFunction()) return;
        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.adjust.ModoAdjustUtil", "register", new Object[]{},
                    new Class<?>[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the given event token through unchanged. Nothing happens when reporting is off.
     */
    public static void adjustSdkToAdjust(String eventToken) {
        if (!isEnableFunction()) return;
        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.adjust.ModoAdjustUtil", "sdk2Adjust",
                    new Object[]{eventToken}, new Class<?>[]{String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建角的标识需要调用此方法
     */
    public static void adjustCreateRole() {
        // Reached from roleCreate's adjust branch as well as directly, and returns early when
        // reporting is off.
        if (!isEnableFunction()) return;
        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.adjust.ModoAdjustUtil", "createRole",
                    new Object[]{}, new Class<?>[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录事件的标识需要调用此方法
     */
    public static void adjustRoleLogin() {
        // Reached from roleLogin's adjust branch as well as directly, and returns early when
        // reporting is off.
        if (!isEnableFunction()) return;
        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.adjust.ModoAdjustUtil", "roleLogin",
                    new Object[]{}, new Class<?>[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Context, event name and Bundle go to ModoFirebaseUtil.logEvent unchanged. Firebase has no
     * case in the module-name switches, so events reach it through this method.
     */
    public static void firebaseLogEvent(Context context, String eventName, Bundle bundle) {
        if (!isEnableFunction()) return;

        try {
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_report.firebase.ModoFirebaseUtil", "logEvent",
                    new Object[]{context, eventName, bundle}, new Class<?>[]{Context.class, String.class, Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the advertising id carried as the String obj of a message to mModoSdkReportHandler.
     */
    public interface OnGoogleAdIdListener {
        void onGoogleAdIdRead(String advertisingId);
    }

    public static void getGoogleAdId(Activity activity, OnGoogleAdIdListener listener) {
        if (!isEnableFunction()) return;

        // The handler is installed before the reflective call, so a reply posted during that call
        // already finds it. Each call replaces the previous handler.
        mModoSdkReportHandler = new ModoSdkHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // An obj that is not a String is dropped, and with a null listener the id is
                // ignored.
                if (msg.obj instanceof String) {
                    String data = (String) msg.obj;
                    if (listener != null) {
                        listener.onGoogleAdIdRead(data);
                    }
                }
            }
        };

        try {
            // activity is declared as Context.class here. ModoAdjustSDK, not ModoAdjustUtil,
            // serves this call, with OnDeviceListener and ReportModuleName passed as the two
            // trailing names.
            invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_report.adjust.ModoAdjustSDK", "getGoogleAdId",
                    new Object[]{activity, new Object()},
                    new Class<?>[]{Context.class, Object.class}, "OnDeviceListener", "ReportModuleName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
