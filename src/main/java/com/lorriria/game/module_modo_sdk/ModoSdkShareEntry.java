/*
 * Handles share requests in two ways. For a shareType of "SYSTEM", the text and image methods
 * build an ACTION_SEND intent themselves and report success as soon as the chooser starts. For any
 * other type, setFailureHandler first replaces mModoSdkShareHandler, and then ModoShareSDK is
 * called. A SHARE_FAILED message to that handler calls the caller's failed(). init registers each
 * module from getShareModuleList(), and getCallbackManager returns the Facebook CallbackManager
 * held by the share module's FacebookHelper.
 */
package com.lorriria.game.module_modo_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.facebook.CallbackManager;
import com.lorriria.game.library_base.constants.ModoSdkConstant;

/**
 * Bridge to com.lorriria.game.module_share, reached by reflection. "SYSTEM" shares use the Android
 * chooser directly. Other types go through the share module.
 */
public class ModoSdkShareEntry extends ModoSdkEntry {

    /**
     * Replaced by setFailureHandler on each non-SYSTEM share. Its messages drive only
     * ShareICallback.failed.
     */
    public static ModoSdkHandler mModoSdkShareHandler;

    private static boolean isEnableFunction() {
        return mModoSdkConfiguration.isShare();
    }

    /**
     * The callback is not passed on to the module. Only the activity and each module name are.
     */
    public static void init(Activity activity, ShareCallback callback) {
        if (!isEnableFunction()) return;

        for (String shareModuleName : mModoSdkConfiguration.getShareModuleList()) {
            try {
                Object[] params = new Object[]{activity, shareModuleName, new Object()};
                Class<?>[] paramTypes = new Class<?>[]{Activity.class, String.class, Object.class};
                invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_share.ModoShareSDK", "Register",
                        params, paramTypes, "ModoShareCallback", "ShareModuleName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The type parameters are chosen by the caller, and init takes the interface raw.
     */
    public interface ShareCallback<T, E> {

        void success(T data);

        void cancel();

        void error(E error);
    }

    public static void showShareText(Context context, String shareType, String title, String content, ShareICallback callback) {
        if (!mModoSdkConfiguration.isShare()) return;

        // The match is exact and case-sensitive. For example, "system" takes the module path.
        if (shareType.equals("SYSTEM")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", content);
            // Success is reported once the chooser has started, before the user picks a target or
            // cancels.
            context.startActivity(Intent.createChooser(intent, title));
            callback.success();
        } else {
            try {
                // As for an image share, a failure reported by the module reaches callback through
                // the share handler.
                setFailureHandler(context instanceof Activity ? (Activity) context : null, callback);
                Object[] params = new Object[]{shareType, content, new Object()};
                Class<?>[] paramTypes =
                        new Class<?>[]{String.class, String.class, Object.class};
                invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_share.ModoShareSDK", "showLinkShare",
                        params, paramTypes, "ModoShareICallback", "ShareModuleName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void showShareImage(Activity activity, String shareType, Bitmap image, String imageType, ShareICallback callback) {
        if (!mModoSdkConfiguration.isShare()) return;

        if (shareType.equals("SYSTEM")) {
            // insertImage writes the bitmap into the shared media store. The chooser shares that
            // stored copy; when nothing could be stored, the share fails.
            String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, null, null);
            if (stored == null) {
                callback.failed();
                return;
            }
            Uri uri = Uri.parse(stored);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // The chooser title is empty here, while showShareText passes its title.
            activity.startActivity(Intent.createChooser(intent, ""));
            callback.success();
        } else {
            // Every non-SYSTEM image share goes through fbShareImage, whatever shareType names.
            fbShareImage(activity, shareType, image, callback);
        }
    }

    private static void fbShareImage(Activity activity, String shareType, Bitmap image, ShareICallback callback) {
        try {
            // The handler is replaced before the call, so a failure posted during showImageShare
            // reaches this callback.
            setFailureHandler(activity, callback);

            Object[] params = new Object[]{shareType, image, new Object()};
            Class<?>[] paramTypes =
                    new Class<?>[]{String.class, Bitmap.class, Object.class};
            invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_share.ModoShareSDK", "showImageShare",
                    params, paramTypes, "ModoShareICallback", "ShareModuleName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call replaces the previous share handler, which passes the module's failure (1) on to
     * callback.
     */
    private static void setFailureHandler(Activity activity, ShareICallback callback) {
        mModoSdkShareHandler = new ModoSdkHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1 = failure
                if (msg.what == ModoSdkConstant.SdkModuleModel.ShareModuleMessage.SHARE_FAILED) {
                    callback.failed();
                }
            }
        };
    }

    private static void wxShareImage(Activity activity, String imagePath) {
        try {
            Object[] params = new Object[]{activity, "platform_wechat", imagePath, new Object()};
            Class<?>[] paramTypes = new Class<?>[]{Activity.class, String.class, String.class, Object.class};

            invokeMethod.invokeContainsInterfaceStaticMethod("com.lorriria.game.module_share.umeng.UMengHelper", "ShareImage",
                    params, paramTypes, "ModoShareICallback", "ShareModuleName");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * success is called only on the SYSTEM paths. failed comes from a missing media-store entry or
     * a SHARE_FAILED message.
     */
    public interface ShareICallback {

        void success();

        void failed();
    }

    /**
     * Not gated by isShare(). Returns null when the reflective call fails.
     */
    public static CallbackManager getCallbackManager() {
        Object callbackManager = null;
        try {
            callbackManager = invokeMethod.invokeMethod("com.lorriria.game.module_share.facebook.FacebookHelper", "getCallbackManager",
                    new Object[]{}, new Class<?>[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (CallbackManager) callbackManager;
    }

}
