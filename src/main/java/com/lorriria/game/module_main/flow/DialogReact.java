/*
 * Shows React Native screens inside one full-screen, non-cancelable dialog held in a static field.
 * show builds a DefineDialog, configures it through chained setters and shows it. When immediately
 * is set, onCreate starts the React app at once; otherwise showReactImmediately starts it later on
 * the showing dialog, first creating an empty dialog when none is showing. Starting the app
 * registers the subscriber with EventBus and posts a show message. Dismissing unmounts the app,
 * posts a dismiss message and then unregisters, so the subscriber hears of both changes while
 * registered.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class DialogReact {

    /**
     * Holds only the most recently shown dialog; show replaces it without dismissing an earlier
     * one, and the static showReactImmediately and dismiss act on this one alone.
     */
    private static DefineDialog mDialogReact;

    public interface OnShowCallback {

        void showFailure(String msg);
    }

    /**
     * The setters run before show because onCreate, which Dialog.show calls on the first show,
     * reads the animation and immediate flags. Any Exception or Error while building or showing is
     * caught, the dialog is dismissed if it is showing, and callback, which may be null, gets the
     * message prefixed with "error:".
     */
    public static void show(Activity activity, ReactInstanceManager reactInstanceManager,
                            boolean showAnim, boolean immediately, ModoReactBaseActivity eventBusSubscriberDefine,
                            OnShowCallback callback) {
        try {
            mDialogReact = new DefineDialog(activity)
                    .setEventBusSubscriberDefine(eventBusSubscriberDefine)
                    .setReactInstanceManager(reactInstanceManager)
                    .setShowAnim(showAnim)
                    .setImmediately(immediately);
            mDialogReact.show();
        } catch (Exception | Error e) {
            dismiss();
            if (callback != null) {
                callback.showFailure("error:" + e.getMessage());
            }
        }
    }

    public static void showReactImmediately(Activity activity, ModoReactBaseActivity eventBusSubscriberDefine) {
        try {
            // With no dialog, or a hidden one, initReactEmpty shows a fresh dialog with no
            // subscriber and no React app started; that call assigns mDialogReact, so the lines
            // below act on the new dialog.
            if (mDialogReact == null || !mDialogReact.isShowing()) {
                FlowMgr.getInstance().initReactEmpty(activity);
                Log.e("DialogReact","showReactImmediately empty");
            }
            // The subscriber is set after creation because showReactImmediately on the dialog
            // reads it for the component name and launch bundle.
            mDialogReact.setEventBusSubscriberDefine(eventBusSubscriberDefine);
            mDialogReact.showReactImmediately();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        try {
            if (mDialogReact != null && mDialogReact.isShowing()) {
                mDialogReact.dismiss();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * A transparent full-screen dialog hosting one ReactRootView. Touches outside and the back key
     * never close it; back presses are instead forwarded to the subscriber as messages.
     */
    public static class DefineDialog extends Dialog {

        private ReactRootView mReactRootView;
        private ReactInstanceManager mReactInstanceManager;
        private ModoReactBaseActivity mEventBusSubscriberDefine;
        private boolean mShowAnim;
        private boolean mImmediately;
        /**
         * Becomes true once the React app has started. dismiss only unmounts and posts the dismiss
         * message when it is true, so a dialog closed before React started posts nothing.
         */
        private boolean mShowReactFinish;

        public DefineDialog(Activity activity) {
            super(activity, R.style.FlowDialogStyle);
        }

        public DefineDialog setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
            this.mReactInstanceManager = reactInstanceManager;
            return this;
        }

        public DefineDialog setEventBusSubscriberDefine(ModoReactBaseActivity eventBusSubscriberDefine) {
            this.mEventBusSubscriberDefine = eventBusSubscriberDefine;
            return this;
        }

        public DefineDialog setShowAnim(boolean showAnim) {
            this.mShowAnim = showAnim;
            return this;
        }

        public DefineDialog setImmediately(boolean immediately) {
            this.mImmediately = immediately;
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Display cutout mode exists from API 28; short-edges mode lets the content extend
                // into the cutout area.
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(layoutParams);
                }
                if (mShowAnim) {
                    getWindow().setWindowAnimations(R.style.FlowDialogAnim);
                }
            }
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            mReactRootView = new ReactRootView(getContext());
            mReactRootView.setBackgroundColor(getContext().getResources().getColor(R.color.translucent_background));
            // React starts before setContentView, which works because mReactRootView was created
            // just above.
            if (mImmediately) {
                showReactImmediately();
            }
            setContentView(mReactRootView);
        }

        /**
         * Needs onCreate to have run, so that mReactRootView exists. It also needs a subscriber,
         * since the component name and launch bundle are read without a null check.
         */
        public void showReactImmediately() {
            String mainComponentName = mEventBusSubscriberDefine.getMainComponentName();
            Bundle lanchBundle = mEventBusSubscriberDefine.getLanchBundle();
            mReactRootView.startReactApplication(mReactInstanceManager, mainComponentName, lanchBundle);
            // register follows startReactApplication, so by the time the show message reaches
            // FlowMgr the root view already holds the app.
            register();
            mShowReactFinish = true;
        }

        private void register() {
            if (mEventBusSubscriberDefine != null) {
                EventBus.getDefault().register(mEventBusSubscriberDefine);
                // The show message is posted after register, so the subscriber itself receives it;
                // FlowMgr then resumes the React host for the activity.
                Message msg = Message.obtain();
                msg.what = ModoContents.EVENT_DIALOG_SHOW;
                msg.obj = mEventBusSubscriberDefine;
                EventBus.getDefault().post(msg);
            }
        }

        private void unRegister() {
            try {
                if (mShowReactFinish) {
                    mReactRootView.unmountReactApplication();
                    if (mEventBusSubscriberDefine != null) {
                        // Posted before unregister so the subscriber still receives its own
                        // dismiss message, on which FlowMgr pauses the React host and restores the
                        // tracking page.
                        Message msg = Message.obtain();
                        msg.what = ModoContents.EVENT_DIALOG_DISMISS;
                        msg.obj = mEventBusSubscriberDefine;
                        EventBus.getDefault().post(msg);
                        EventBus.getDefault().unregister(mEventBusSubscriberDefine);
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }


        private void backPressed() {
            if (mEventBusSubscriberDefine != null) {
                Message msg = Message.obtain();
                msg.what = ModoContents.EVENT_BACK_PRESS;
                msg.obj = mEventBusSubscriberDefine;
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            unRegister();
        }

        @Override
        public void onBackPressed() {
            // Dialog.onBackPressed only cancels a cancelable dialog, and this one is not, so the
            // dialog stays open. The event goes on to FlowMgr, which passes it to the React
            // instance.
            super.onBackPressed();
            backPressed();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            final View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars in sticky immersive mode on each focus change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                // When the system clears the fullscreen flag, for example after the user swipes
                // the bars in, the same flags are applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }
}
