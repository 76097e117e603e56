/*
 * Shows the React Native "errorToast" screen with an error message, and lets its buttons close it,
 * open customer service, reload or repair through a static callback. open puts the error text and
 * a needRepair value into the Intent. The launch options pass on the error text and the current
 * React Native language from ModoUtil. reload and repair go to the callback, and repair is skipped
 * with a network-error toast when there is no connection.
 */
package com.lorriria.game.module_rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_base.utils.CommonUtil;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.module_rn.R;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactErrorToastActivity extends ModoReactBaseActivity {

    /**
     * Static so open can set it before the screen exists; each open replaces it.
     */
    private static ReactErrorToastCallback mCallback;
    /**
     * Filled from the Intent when the launch options are built; stays null if there is no Intent.
     */
    private String mErrorInfo;

    public interface ReactErrorToastCallback {
        void repair();

        void reloadApp();
    }
    public static void open(Context pActivity, String pErrorInfo,String pNeedRepair, ReactErrorToastCallback pCallback) {
        mCallback = pCallback;
        Intent m_Intent = new Intent(pActivity, ModoReactErrorToastActivity.class);
        m_Intent.putExtra("errorInfo", pErrorInfo);
        m_Intent.putExtra("needRepair", pNeedRepair);
        startActivity(pActivity, m_Intent);
    }

    @Override
    protected void onEvenMainThread(int pEvent, Object pObjMap) {
        switch (pEvent) {
            // message sent from the RN side
            case EventBusConstant.EVENT_RN:
                JsonObject m_JsonParams = new JsonParser().parse(pObjMap.toString()).getAsJsonObject();
                String m_EventSystemRn = m_JsonParams.get("event").getAsString();
                switch (m_EventSystemRn) {
                    case "error_toast_close":
                        finish();
                        break;
                    case "showCustomerService":
                        // finish only asks the system to end the activity, so showCustomerService
                        // still runs with this activity as its context.
                        finish();
                        showCustomerService(pObjMap);
                        break;
                    case "reload":
                        if (mCallback != null) {
                            // reload leaves the screen open; closing it, if needed, is up to the
                            // callback.
                            mCallback.reloadApp();
                        }
                        break;
                    case "repair":
                        if (mCallback != null) {
                            // The connection is checked only when a callback exists; offline, the
                            // return leaves the handler at once, so repair is not called and the
                            // screen stays open.
                            if (!CommonUtil.isNetworkConnected(this)) {
                                ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.net_error));
                                return;
                            }
                            mCallback.repair();
                        }
                        break;
                    default:
                        break;
                }
            default:
                break;

        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {


            @Override
            protected Bundle getLaunchOptions() {
                Intent m_Intent = getIntent();
                if(m_Intent!=null ){
                    mErrorInfo = m_Intent.getStringExtra("errorInfo");
                }
                Bundle m_Bundle = getLanchBundle();
                m_Bundle.putString("errorInfo", mErrorInfo);
                // lang is taken from ModoUtil when the screen launches, not from the Intent.
                m_Bundle.putString("lang", ModoUtil.getRnLang());
                return m_Bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactErrorToastActivity.this);
            }
        };
    }

    @Override
    public String getMainComponentName() {
        return "errorToast";
    }
}
