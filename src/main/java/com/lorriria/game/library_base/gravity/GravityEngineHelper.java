package com.lorriria.game.library_base.gravity;

import android.content.Context;

import cn.gravity.android.GravityEngineSDK;

import com.lorriria.game.library_base.bean.GravityInitBean;

/**
 * Holds the one GravityEngine instance the game's gravityInit sets up; getInstance returns null
 * until then.
 */
public class GravityEngineHelper {
    private static GravityEngineSDK mGravityEngineSDK;

    public static void initGravityEngineSDK(Context context, GravityInitBean gravityInitBean) {
        mGravityEngineSDK = new GravityEngineSDK(context, gravityInitBean.getAppId(), gravityInitBean.isGravityDebug(), gravityInitBean.isGravityEnableAutoTrack());
    }

    public static GravityEngineSDK getInstance() {
        return mGravityEngineSDK;
    }
}
