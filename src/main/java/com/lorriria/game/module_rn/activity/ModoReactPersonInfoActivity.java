/*
 * Bridges the personal-center page's RN events to a static OpenCenterCallback. Messages are parsed
 * as JSON and dispatched by their event name: close, phone updates and conversation requests are
 * forwarded, cache and push-permission requests go to the base class, and logout becomes an
 * account switch through a RELOAD message on the default EventBus. The page's launch options carry
 * the stored user's token and the requested page.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_login.intf.ModoLoginCallback;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.module_rn.intf.OpenCenterCallback;
import com.lorriria.game.module_rn.utils.CacheUtil;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the "personalCenter" RN screen (account centre), opened on the page mToPageType. Its events
 * go to the static OpenCenterCallback. module_main's ReactPerson shows the same screen in a dialog,
 * so everything here goes through mActivity and getLanchBundle.
 */
public class ModoReactPersonInfoActivity extends ModoReactBaseActivity {

    /**
     * Both statics are protected, so subclasses and the dialog host can set or read them; they
     * keep their values across instances until the next open.
     */
    protected static OpenCenterCallback mOpenCenterCallback;
    protected static String mToPageType;

    public static void open(Context context, OpenCenterCallback callback) {
        mOpenCenterCallback = callback;
        // Reset to null, so a page chosen for an earlier opening does not carry over into this
        // one.
        mToPageType = null;
        startActivity(context, new Intent(context, ModoReactPersonInfoActivity.class));
    }

    @Override
    protected void onEvenMainThread(int event, Object object) {
        if (event != EventBusConstant.EVENT_RN) {
            return;
        }
        JsonObject params = new JsonParser().parse(object.toString()).getAsJsonObject();
        String name = params.get("event").getAsString();
        switch (name) {
            case PERSON_CENTER_CLOSE:
                // finish comes before close, the same order as the other screens' close handlers.
                finish();
                if (mOpenCenterCallback != null) {
                    mOpenCenterCallback.close();
                }
                break;
            case MODO_ON_EVENT:
                if (mOpenCenterCallback != null) {
                    // data must be a JSON object here, because getAsJsonObject is called on it.
                    mOpenCenterCallback.updatePhoneNum(params.get("data").getAsJsonObject());
                }
                break;
            case SHOW_CUSTOMER_SERVICE:
                // Only openConversation is forwarded, to the center callback; success and failed
                // do nothing here.
                showCustomerService(object, new ModoLoginCallback() {
                    @Override
                    public void success(Object response) {
                    }

                    @Override
                    public void failed() {
                    }

                    @Override
                    public void openConversation(String res) {
                        if (mOpenCenterCallback != null) {
                            mOpenCenterCallback.openConversation(res);
                        }
                    }
                });
                break;
            case CLEAR_CACHE_DATA:
                clearCacheData(name, CacheUtil.clearAllCache(mActivity));
                break;
            case REQUEST_PUSH_AUTH:
                requestPushAuth();
                break;
            case TO_PUSH_AUTH:
                toPushAuth();
                break;
            case LOGOUT:
                // 切换账号：关闭页面并重启
                SPUtil.getInstance(mActivity).putString("isSwitchAccount", "1");
                finish();
                // Message.obtain takes a pooled Message, whose what field carries RELOAD to
                // whichever subscriber handles the restart.
                Message message = Message.obtain();
                message.what = EventBusConstant.RELOAD;
                EventBus.getDefault().post(message);
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle getLanchBundle() {
        // Extends the base bundle with token and toPageType. getLaunchOptions returns it, and
        // because it is public a dialog host can build the same options.
        Bundle bundle = super.getLanchBundle();
        String info = SPUtil.getInstance(mActivity).getString("local_user");
        if (!TextUtils.isEmpty(info)) {
            // The token is left out when no user is stored; toPageType is always put, null
            // included.
            bundle.putString("token", JSON.parseObject(info, ModoUserinfo.class).getToken());
        }
        bundle.putString("toPageType", mToPageType);
        return bundle;
    }

    @Override
    public String getMainComponentName() {
        return "personalCenter";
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
                return new RNGestureHandlerEnabledRootView(ModoReactPersonInfoActivity.this);
            }
        };
    }
}
