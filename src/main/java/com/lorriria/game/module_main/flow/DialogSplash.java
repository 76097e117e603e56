package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorriria.game.module_main.R;

/**
 * Shows a transparent full-screen dialog; playFinish is the caller's signal to continue.
 */
public class DialogSplash {

    private static DefineDialog mDialogSplash;

    public interface OnPlayback {

        void playFinish();
    }

    /**
     * Below API 21 no dialog is shown and playFinish runs at once; from API 21 the dialog runs it
     * once it is created, as it has nothing to play. If showing throws, the dialog
     * is dismissed and playFinish still runs, so on that path the caller is never left waiting.
     * callback may be null.
     */
    public static void show(Activity activity, OnPlayback callback) {
        try {
            if (Build.VERSION.SDK_INT>=21){
                mDialogSplash = new DefineDialog(activity);
                mDialogSplash.setOnPlayback(callback);
                mDialogSplash.show();
            } else {
                if (callback != null){
                    callback.playFinish();
                }
            }

        } catch (Exception | Error e) {
            dismiss();
            if (callback != null){
                callback.playFinish();
            }
        }
    }

    public static void dismiss() {
        try {
            if (mDialogSplash != null && mDialogSplash.isShowing()) {
                mDialogSplash.dismiss();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Transparent full-screen dialog with no content view. Touches outside it and the back key do
     * not close it. With nothing to play, its playback is finished once it is created.
     */
    public static class DefineDialog extends Dialog {

        private OnPlayback mOnPlayback;

        public DefineDialog(Context context) {
            super(context, R.style.FlowDialogStyle);
        }

        public void setOnPlayback(OnPlayback onPlayback) {
            this.mOnPlayback = onPlayback;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(layoutParams);
                }
            }
            // Only DialogSplash.dismiss closes this dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            if (mOnPlayback != null) {
                mOnPlayback.playFinish();
            }
        }

        /**
         * Keeps the system bars hidden: the flags are reapplied on focus change and whenever the
         * system clears fullscreen.
         */
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }
}
