package com.lorriria.game.module_login;

import android.app.Activity;
import android.content.Context;

import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_rn.activity.ModoReactLoginActivity;

/**
 * RN 登录：打开 RN 登录页，登录结果（ModoUserinfo）交给 callback。
 */
public class ModoLoginReactNativeSDK {

    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Without an activity the page is started from the context given to init.
     */
    public void login(Activity activity, Object data, ModoLoginCallback callback) {
        ModoReactLoginActivity.open(activity != null ? activity : mContext, callback);
    }
}
