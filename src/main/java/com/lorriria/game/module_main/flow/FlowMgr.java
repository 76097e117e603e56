/*
 * Coordinates the React Native screens. Its show methods take the shared React instance from the
 * application and open a subscriber page through ShowReact. handleReactMessage, called by each
 * page's subscriber, turns the show, dismiss and back messages into React host lifecycle calls. It
 * keeps the current page from a show message until the matching dismiss message, and forwards the
 * host activity's back presses and activity results only while a page is set.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.module_main.ModoApplication;
import com.lorriria.game.module_rn.activity.ModoReactBindPhoneActivity;
import com.lorriria.game.module_rn.activity.ModoReactCacheProtocolActivity;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.intf.OpenCenterCallback;

public class FlowMgr {


    private static FlowMgr mFlowMgr;
    /**
     * Set by the show message and cleared by the dismiss message; null means no React page is
     * open.
     */
    private ModoReactBaseActivity mCurrentModule;
    /**
     * Tracking page saved when a page opens and restored when it closes.
     */
    private String mLastPage;

    /**
     * Lazily created on the first call and returned by later calls.
     */
    public static FlowMgr getInstance() {
        if (mFlowMgr == null) {
            synchronized (FlowMgr.class) {
                mFlowMgr = new FlowMgr();
            }
        }
        return mFlowMgr;
    }

    public void showSplashVideo(Activity activity, DialogSplash.OnPlayback callback) {
        DialogSplash.show(activity, callback);
    }

    /**
     * Shows an empty dialog with no subscriber and no React app started; showReactImmediately
     * fills it later.
     */
    public void initReactEmpty(Activity activity){
        ShowReact.show(activity, getAppReactInstanceManager(activity), false, false, null, null);
    }

    public void showCacheProtocol(Activity activity, String area, ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener callback){
        // The page opens 200 ms later on the activity's main thread, even when this is called from
        // another thread.
        new Handler(activity.getMainLooper()).postDelayed(() ->{
            ReactInstanceManager reactInstanceManager = getAppReactInstanceManager(activity);
            ShowReact.showReactImmediately(activity, new ReactCacheProtocol(activity, reactInstanceManager, area, callback));
        }, 200);
    }

    public void showReactDynamic(Activity activity, String sdkEvent, String sdkParam, ModoReactBindPhoneActivity.ModoEventCallback callback){
        ReactInstanceManager reactInstanceManager = getAppReactInstanceManager(activity);
        ShowReact.showReactImmediately(activity, new ReactDynamic(activity, reactInstanceManager,sdkEvent, sdkParam, callback));
    }

    public void showReactPerson(Activity activity, String toPageType, OpenCenterCallback callback) {
        ReactInstanceManager reactInstanceManager = getAppReactInstanceManager(activity);
        // Animated and started at once in onCreate, unlike the other pages, which start on an
        // already showing dialog.
        ShowReact.show(activity, reactInstanceManager, true, true, new ReactPerson(activity, reactInstanceManager, toPageType,callback), null);
    }


    /**
     * When the application is not a ModoApplication, the activity is finished and the process
     * exits; System.exit does not return normally, so the null return is never reached.
     */
    private ReactInstanceManager getAppReactInstanceManager(Activity activity) {
        Application application = activity.getApplication();
        if (application instanceof ModoApplication) {
            return ((ModoApplication) application).getReactNativeHost().getReactInstanceManager();
        }
        activity.finish();
        System.exit(0);
        return null;
    }


    public void handleReactMessage(Activity activity, ReactInstanceManager reactInstanceManager, Message msg) {
        switch (msg.what) {
            case ModoContents.EVENT_BACK_PRESS: {
                reactInstanceManager.onBackPressed();
                break;
            }
            case ModoContents.EVENT_DIALOG_SHOW: {
                mLastPage = ModoUtil.getTrackPage();
                mCurrentModule = (ModoReactBaseActivity) msg.obj;
                // The activity must implement DefaultHardwareBackBtnHandler, or this cast throws.
                reactInstanceManager.onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
                reactInstanceManager.onWindowFocusChange(true);
                break;
            }
            case ModoContents.EVENT_DIALOG_DISMISS: {
                reactInstanceManager.onHostPause(activity);
                reactInstanceManager.onWindowFocusChange(false);
                mCurrentModule = null;
                ModoUtil.setTrackPage(mLastPage);
                break;
            }
            // Lets a React page close itself. finish on the current page dismisses the dialog in
            // each subscriber type here, except ReactLogin, which dismisses only when its close
            // flag is set.
            case ModoContents.EVENT_BACK_PRESS_FINISH: {
                if (mCurrentModule != null) {
                    mCurrentModule.finish();
                }
                break;
            }
        }
    }


    public void onHostDestroy(Activity activity) {
        try {
            getAppReactInstanceManager(activity).onHostDestroy(activity);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public boolean onBackPressed() {
        if (mCurrentModule != null) {
            // Back goes to FragmentReact rather than to the dialog; the result is false unless a
            // React fragment is added to a live activity.
            return FragmentReact.onBackPressed();
        }
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // Results reach the page first and then the React instance, and only while a page is
            // open.
            if (mCurrentModule != null) {
                mCurrentModule.onActivityResult(requestCode, resultCode, data);
                getAppReactInstanceManager(activity).onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
