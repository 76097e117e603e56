/*
 * Login page subscriber for the dialog. Messages reach the base class and then FlowMgr. finish
 * closes the shared dialog only when the inherited close flag is set; otherwise the page stays
 * open.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.game.module_rn.activity.ModoReactLoginActivity;

public class ReactLogin extends ModoReactLoginActivity {

    public ReactLogin(Activity activity, ReactInstanceManager reactInstanceManager) {
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onEvenMainThread(Message msg) {
        super.onEvenMainThread(msg);
        FlowMgr.getInstance().handleReactMessage(mActivity, mReactInstanceManager, msg);
    }

    @Override
    public void finish() {
        if (mClose) {
            ShowReact.dismiss();
        }
    }

}
