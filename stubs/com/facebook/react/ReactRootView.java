// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): an empty
// view that keeps the component name and launch props it was started with (getJSModuleName,
// getAppProperties) and attaches itself to the instance manager.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
        }
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
