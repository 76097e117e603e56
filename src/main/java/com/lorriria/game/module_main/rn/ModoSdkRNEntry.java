/*
 * Sets up the React Native runtime for the SDK and opens its React Native screens. init gives
 * RnCodePush the packaged bundle name, registers a listener that drops the cached host when the
 * bundle updates, loads SoLoader and then requests the host's instance manager. getReactNativeHost
 * lazily builds a host that asks RnCodePush for the bundle path, with developer support off.
 * showPolicy and showPersonInfo open module_rn activities and forward every callback unchanged to
 * this class's own interfaces.
 */
package com.lorriria.game.module_main.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.lewin.qrcode.QRScanReaderPackage;
import com.lorriria.game.module_rn.activity.ModoReactPersonInfoActivity;
import com.lorriria.game.module_rn.activity.ModoReactPolicyActivity;
import com.lorriria.game.module_rn.codepush.RnCodePush;
import com.lorriria.game.module_rn.codepush.core.Core;
import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.game.module_rn.intf.OpenCenterCallback;
import com.lorriria.game.module_rn.intf.PolicyCallBack;
import com.lorriria.game.module_rn.rn.NativeRNPackage;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.clipboard.ClipboardPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactnative.camera.RNCameraPackage;
import org.reactnative.maskedview.RNCMaskedViewPackage;

/**
 * RN 模块入口
 */
public class ModoSdkRNEntry {

    /**
     * Shared by every caller. A null value means the next getReactNativeHost call builds a new
     * host.
     */
    private static ReactNativeHost mReactNativeHost;

    public static void init(Application application) {
        RnCodePush.getInstance().setCompileBundleFile("hzw_1.9.36_android.zip");
        // bundle 更新后丢弃旧的 host，下次重新创建
        Core.emitter.on(Core.ON_UPDATE_BUNDLE, new Emitter.Listener() {
            @Override
            public void onEvent(String event, Object self, Emitter emitter) {
                // Only the static reference is cleared. The next getReactNativeHost call builds a
                // new host, whose getJSBundleFile consults RnCodePush again.
                mReactNativeHost = null;
            }
        });
        // Native libraries must be loadable before the instance manager is requested on the next
        // line. The false argument turns off SoLoader's native exopackage mode.
        SoLoader.init(application.getApplicationContext(), false);
        // initializeFlipper has an empty body. In effect this line eagerly creates the host and
        // its ReactInstanceManager during init.
        initializeFlipper(application.getApplicationContext(), getReactNativeHost(application).getReactInstanceManager());    }

    public static ReactNativeHost getReactNativeHost(final Application application) {
        // The host is built on first use and rebuilt after a bundle-update event clears it.
        if (mReactNativeHost == null ) {
            mReactNativeHost = new ReactNativeHost(application) {
                @Override
                protected List<ReactPackage> getPackages() {
                    //这里可以添加自定义module
                    //一句话：把你的自定义的原生module添加进去，即可调用
                    return new ArrayList<>(Arrays.asList(
                            new MainReactPackage(),
                            new RNFSPackage(),
                            new CameraRollPackage(),
                            new AsyncStoragePackage(),
                            new RNDateTimePickerPackage(),
                            new RNCMaskedViewPackage(),
                            new RNGestureHandlerPackage(),
                            new ReanimatedPackage(),
                            new SafeAreaContextPackage(),
                            new RNScreensPackage(),
                            new NativeRNPackage(),
                            new RNI18nPackage(),
                            new ClipboardPackage(),
                            new ImagePickerPackage(),
                            new NetInfoPackage(),
                            new RNCameraPackage(),
                            new QRScanReaderPackage(),
                            new RNCWebViewPackage(),
                            new SvgPackage(),
                            new RNViewShotPackage()
                    ));
                }

                @Override
                protected String getJSBundleFile() {
                    // The host reads this path when it creates its instance manager, so a host
                    // rebuilt after an update can load a different bundle.
                    return RnCodePush.getInstance().getJSBundleFile(application);
                }

                @Override
                protected String getJSMainModuleName() {
                    // The module name is only used to fetch from a development server, and that is
                    // off here.
                    return "index";
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    // With developer support off, JavaScript always comes from the file returned
                    // by getJSBundleFile.
                    return false;
                }
            };
        }
        return mReactNativeHost;
    }

    /**
     * Each of the four PolicyCallBack events, including its isBuiRu flag, is forwarded unchanged.
     * policyCallBack must be non-null by the time the activity calls back.
     */
    public static void showPolicy(Activity activity, String type, final RNPolicyCallback policyCallBack, String extra){
        ModoReactPolicyActivity.open(activity, type, new PolicyCallBack() {
            @Override
            public void comfirm(boolean isBuiRu) {
                policyCallBack.comfirm(isBuiRu);
            }

            @Override
            public void look(boolean isBuiRu) {
                policyCallBack.look(isBuiRu);
            }

            @Override
            public void cancel(boolean isBuiRu) {
                policyCallBack.cancel(isBuiRu);
            }

            @Override
            public void exitGame() {
                policyCallBack.exitGame();
            }
        }, extra);
    }

    /**
     * Forwards close, phone-number updates and conversation requests from the person-info screen
     * to personCallback unchanged.
     */
    public static void showPersonInfo(Context context, final RNPersonCallback personCallback) {
        ModoReactPersonInfoActivity.open(context, new OpenCenterCallback() {
            @Override
            public void close() {
                personCallback.close();
            }

            @Override
            public void updatePhoneNum(JsonObject jsonObject) {
                personCallback.updatePhoneNum(jsonObject);
            }

            @Override
            public void openConversation(String param) {
                personCallback.openConversation(param);
            }
        });
    }

    /**
     * Mirrors module_rn's PolicyCallBack method for method, including its spelling.
     */
    public interface RNPolicyCallback {
        void comfirm(boolean isBuiRu);
        void look(boolean isBuiRu);
        void cancel(boolean isBuiRu);
        void exitGame();
    }

    /**
     * Mirrors module_rn's OpenCenterCallback.
     */
    public interface RNPersonCallback {
        void close();
        void updatePhoneNum(JsonObject jsonObject);
        void openConversation(String param);
    }

    /**
     * Receives the host's instance manager from init but does nothing with it.
     */
    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }

}
