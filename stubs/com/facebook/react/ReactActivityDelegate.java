// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): builds the
// activity's ReactRootView, starts it with the component name and getLaunchOptions(), and passes
// the activity lifecycle on to the application's ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Starts the activity's ReactRootView in onCreate and passes lifecycle calls to the application's
 * ReactInstanceManager; unlike React Native, no call first checks that the host has an instance,
 * so the first such call creates one.
 */
public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
        mActivity.setContentView(mReactRootView);
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(mActivity);
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        getReactInstanceManager().onHostDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        getReactInstanceManager().onWindowFocusChange(hasFocus);
    }

    public boolean onBackPressed() {
        getReactInstanceManager().onBackPressed();
        // This is always true here, where React Native returns false when the host has no instance
        // yet.
        return true;
    }
}
