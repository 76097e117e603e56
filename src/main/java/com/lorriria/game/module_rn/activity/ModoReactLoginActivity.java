/*
 * Bridges the login page's RN events to a static ModoLoginCallback. Each EVENT_RN message is
 * parsed as JSON and dispatched by its event name to handlers of ModoReactBaseActivity, while
 * WeChat login failures arrive under their own event id. On a verified token the user JSON is
 * parsed and stored, and it reaches the callback after the screen finishes.
 */
package com.lorriria.game.module_rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_base.constants.ModoConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.module_rn.utils.CacheUtil;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * Hosts the "login" RN screen. The page signs the user in (asking native for TapTap / WeChat data
 * on the way) and sends "verifyTokenSuccess" with the user info, which is stored as the local user
 * and handed to the static ModoLoginCallback. mClose is set only then, so that module_main's
 * ReactLogin closes its dialog on that finish and on no other.
 */
public class ModoReactLoginActivity extends ModoReactBaseActivity {

    private static ModoLoginCallback mLoginCallback;
    /**
     * Protected so a subclass can read it; it stays false until loginSuccess, so a finish for any
     * other reason leaves it false.
     */
    protected boolean mClose;

    /**
     * context may be the application context (ModoSdkLoginEntry.rnLogin gives no activity).
     */
    public static void open(Context context, ModoLoginCallback callback) {
        // The callback is static and overwritten on each open, so only the latest caller hears the
        // result.
        mLoginCallback = callback;
        Intent intent = new Intent(context, ModoReactLoginActivity.class);
        // Android needs NEW_TASK to start an activity from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(context, intent);
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        // This is checked before the EVENT_RN test because the WeChat failure has its own event
        // id, and its object is passed on as text rather than parsed as JSON.
        if (event == ModoContents.WX_LOGIN_FAILURE) {
            wechatLoginFailure(String.valueOf(object));
            return;
        }
        if (event != EventBusConstant.EVENT_RN) {
            return;
        }
        JsonObject params = new JsonParser().parse(object.toString()).getAsJsonObject();
        String name = params.get("event").getAsString();
        switch (name) {
            case VERIFY_TOKEN_SUCCESS:
                // data is forwarded as JSON text, so loginSuccess can both parse it and store it
                // verbatim.
                loginSuccess(params.get("data").toString());
                break;
            case REQUEST_TAPTAP_DATA:
                taptapLogin(name);
                break;
            case REQUEST_WECHAT_DATA:
                wechatLogin(name);
                break;
            case SUCCESS_OFFICIAL_URL:
                successofficialUrl(object);
                break;
            case SHOW_CUSTOMER_SERVICE:
                showCustomerService(object, mLoginCallback);
                break;
            case CLEAR_CACHE_DATA:
                // The cache is cleared here first, and the result goes to the base handler
                // together with the event name.
                clearCacheData(name, CacheUtil.clearAllCache(mActivity));
                break;
            default:
                break;
        }
    }

    private void loginSuccess(String userJson) {
        ModoUserinfo userinfo = JSON.parseObject(userJson, ModoUserinfo.class);
        // The raw JSON is stored rather than the parsed object, so screens that need the token
        // parse it again.
        SPUtil.getInstance(mActivity).putString(ModoConstant.LOCAL_USER, userJson);
        // 登录成功后显示悬浮球
        SPUtil.getInstance(mActivity).putString("isSwitchAccount", "0");
        // Set before finish so it is already true when the finish is handled.
        mClose = true;
        finish();
        // The callback is null if open was given none; the user is still stored.
        if (mLoginCallback != null) {
            mLoginCallback.success(userinfo);
        }
    }

    @Override
    public String getMainComponentName() {
        return "login";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactLoginActivity.this);
            }
        };
    }
}
