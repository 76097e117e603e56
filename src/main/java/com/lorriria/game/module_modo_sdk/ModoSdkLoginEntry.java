/*
 * Static front for login and share, built on two SDK objects created when the class loads,
 * mLoginRN and mLoginWX. init walks a fixed list of platform keys and initialises only the
 * platform_react_native and platform_wechate objects; the other keys are accepted with no action.
 * rnLogin and wechatShare wrap the caller's callback in the login module's own callback type and
 * forward each result. The line methods reach their target only by class and method name through
 * the shared invokeMethod helper, so this class compiles without it.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorriria.game.library_base.bean.ShareBean;
import com.lorriria.game.module_login.ModoLoginReactNativeSDK;
import com.lorriria.game.module_login.ModoLoginWechatSDK;
import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_login.intf.ModoLoginWechatCallback;

import java.util.Arrays;

public class ModoSdkLoginEntry extends ModoSdkEntry {
    private static ModoLoginReactNativeSDK mLoginRN = new ModoLoginReactNativeSDK();
    private static ModoLoginWechatSDK mLoginWX = new ModoLoginWechatSDK();

    public interface LoginCallback<U> {
        void success(U response);

        void failed();

        void openConversation(String s);
    }

    public static void init(Context context) {
        registerAllPlatform(context);
    }

    public static void registerAllPlatform(Context context) {
        // Keys are matched as exact strings in register, so the spelling platform_wechate must
        // stay the same in both places.
        for (String need : Arrays.asList("platform_react_native", "platform_facebook", "platform_line", "platform_twitter", "platform_wechate")) {
            register(context, need);
        }
    }

    private static void register(Context context, String need) {
        switch (need) {
            case "platform_react_native":
                mLoginRN.init(context);
                break;
            case "platform_facebook":
            case "platform_line":
            case "platform_twitter":
                break;
            case "platform_wechate":
                mLoginWX.init(context);
                break;
        }
    }

    public static void rnLogin(Object data, LoginCallback callback) {
        // The first argument is passed as null and data is forwarded unchanged; callback is used
        // without a null check, so a null callback throws when a result arrives.
        mLoginRN.login(null, data, new ModoLoginCallback() {
            @Override
            public void success(Object response) {
                callback.success(response);
            }

            @Override
            public void failed() {
                callback.failed();
            }

            @Override
            public void openConversation(String s) {
                callback.openConversation(s);
            }
        });
    }

    public static void wechatLogin(Activity activity) {
        mLoginWX.login(activity, null, null);
    }

    public static void wechatShare(Activity activity, ShareBean shareBean, ModoSdkShareEntry.ShareICallback shareICallback) {
        // A null shareBean returns before anything is sent, and the callback is not told.
        if (shareBean == null) return;

        mLoginWX.share(activity, shareBean, new ModoLoginWechatCallback() {
            @Override
            public void success(Object response) {
                // Unlike rnLogin, a null share callback is allowed, and results are then dropped.
                if (shareICallback != null) {
                    shareICallback.success();
                }
            }

            @Override
            public void failed() {
                if (shareICallback != null) {
                    shareICallback.failed();
                }
            }
        });
    }

    /**
     * LINE login lives in a login class of its own, reached by reflection like the share module;
     * that class is not in this build, so the failure is printed and nothing happens.
     */
    public static void lineLogin(Activity activity, Object callback) {
        try {
            Object[] params = new Object[]{activity, callback};
            // The callback type is also looked up by name; if it cannot be loaded, Class.forName
            // throws and the catch below prints it.
            Class<?>[] paramTypes = new Class<?>[]{Activity.class, Class.forName("com.lorriria.game.module_login.intf.ModoLoginLineCallback")};
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_login.ModoLoginLineSDK", "login", params, paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void lineOnActivityResult(int requestCode, int resultCode, Intent data, Context context, int cancelMsgId) {
        try {
            // The ints are autoboxed into the Object array while paramTypes names int.class, so
            // the lookup targets a method with primitive int parameters.
            Object[] params = new Object[]{requestCode, resultCode, data, context, cancelMsgId};
            Class<?>[] paramTypes = new Class<?>[]{int.class, int.class, Intent.class, Context.class, int.class};
            invokeMethod.invokeStaticMethod("com.lorriria.game.module_login.ModoLoginLineSDK", "onActivityResult", params, paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
