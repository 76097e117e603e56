/*
 * Dynamic page subscriber for the dialog. On a logout event from React, it saves a switch-account
 * flag, closes the page and posts a reload message. Other messages reach the base class and then
 * FlowMgr, and finish dismisses the shared dialog.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.activity.ModoReactBindPhoneActivity;

import org.greenrobot.eventbus.EventBus;

public class ReactDynamic extends ModoReactBindPhoneActivity {

    public ReactDynamic(Activity activity, ReactInstanceManager reactInstanceManager, String sdkEvent, String sdkParam, ModoEventCallback callback){
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        modoEventCallback = callback;
        // sdkEvent and sdkParam are static, so each new instance overwrites the values seen by
        // every instance.
        ReactDynamic.sdkEvent = sdkEvent;
        ReactDynamic.sdkParam = sdkParam;
    }

    @Override
    protected void onEvenMainThread(int flag, Object msg) {
        super.onEvenMainThread(flag, msg);
        switch (flag) {
            case EventBusConstant.EVENT_RN:
                // msg must print as a JSON object with a string event field; otherwise parsing or
                // getAsString throws.
                String event = new JsonParser().parse(msg.toString()).getAsJsonObject().get("event").getAsString();
                if (event.equals("logout")) {//切换账号

                    // The flag is stored before the reload message is posted, so handlers of that
                    // message can already read it.
                    SPUtil.getInstance(mActivity).putString("isSwitchAccount", "1");
                    dynamicClose();
                    Message msgLogout = Message.obtain();
                    msgLogout.what = EventBusConstant.RELOAD;
                    EventBus.getDefault().post(msgLogout);
                }
                break;
        }
    }

    @Override
    public void onEvenMainThread(Message msg) {
        super.onEvenMainThread(msg);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, msg);
    }

    @Override
    public void finish() {
        ShowReact.dismiss();
    }
}
