/*
 * Personal info page subscriber for the dialog, opened by FlowMgr.showReactPerson. The constructor
 * stores the activity, React instance, target page type and callback. Messages go to the base
 * class and then FlowMgr, and finish dismisses the shared dialog.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.game.module_rn.activity.ModoReactPersonInfoActivity;
import com.lorriria.game.module_rn.intf.OpenCenterCallback;

public class ReactPerson extends ModoReactPersonInfoActivity {

    public ReactPerson(Activity activity, ReactInstanceManager reactInstanceManager, String toPageType, OpenCenterCallback callback) {
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        mToPageType = toPageType;
        mOpenCenterCallback = callback;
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
