/*
 * Entry point the flow classes use to show, fill and dismiss the React page. Each method passes
 * its arguments straight to DialogReact, so the pages opened here are hosted by the dialog, not by
 * FragmentReact, and every caller reaches the same static dialog.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;

public class ShowReact {

    public static final int CURRENT_MODE = 1;

    public static void show(Activity activity, ReactInstanceManager reactInstanceManager,
                            boolean showAnim, boolean immediately, ModoReactBaseActivity eventBusSubscriberDefine,
                            DialogReact.OnShowCallback callback) {
        DialogReact.show(activity, reactInstanceManager, showAnim, immediately, eventBusSubscriberDefine, callback);
    }

    public static void showReactImmediately(Activity activity, ModoReactBaseActivity eventBusSubscriberDefine) {
        DialogReact.showReactImmediately(activity, eventBusSubscriberDefine);
    }

    public static void dismiss() {
        DialogReact.dismiss();
    }

}
