/*
 * Cache protocol page subscriber for the dialog. The constructor fills the inherited activity,
 * React instance, listener and area fields. Each message is handled by the base class and then by
 * FlowMgr, and finish dismisses the shared dialog instead of ending an activity.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.os.Message;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.game.module_rn.activity.ModoReactCacheProtocolActivity;

public class ReactCacheProtocol extends ModoReactCacheProtocolActivity {

    public ReactCacheProtocol(Activity activity, ReactInstanceManager reactInstanceManager, String area, ModoRNCacheProtocolListener callback) {
        mActivity = activity;
        mReactInstanceManager = reactInstanceManager;
        mListener = callback;
        mArea = area;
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
