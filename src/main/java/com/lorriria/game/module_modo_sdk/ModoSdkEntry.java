/*
 * Base class whose static fields hold the single configuration and reflection helper shared by all
 * entry subclasses; setSdkConfiguration replaces that configuration for all of them.
 */
package com.lorriria.game.module_modo_sdk;

import com.lorriria.game.module_modo_sdk.core.GlobalFindClassAndInvokeMethod;

public class ModoSdkEntry {
    protected static ModoSdkConfiguration mModoSdkConfiguration;
    protected static GlobalFindClassAndInvokeMethod invokeMethod = new GlobalFindClassAndInvokeMethod();

    public void setSdkConfiguration(ModoSdkConfiguration configuration) {
        mModoSdkConfiguration = configuration;
    }
}
