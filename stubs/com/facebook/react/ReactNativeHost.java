// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): holds the
// app's single ReactInstanceManager, built on first use from the subclass's packages and bundle.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSBundleFile(), getJSMainModuleName());
        }
        return mReactInstanceManager;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
