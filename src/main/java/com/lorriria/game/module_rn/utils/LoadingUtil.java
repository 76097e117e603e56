/*
 * Keeps one non-cancellable progress dialog in a static field. Each showLoading first dismisses
 * the previous dialog, and dismiss always clears the field.
 */
package com.lorriria.game.module_rn.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的加载框，同一时间只有一个。
 */
public class LoadingUtil {

    private static ProgressDialog mDialog;

    public static void showLoading(Context context) {
        dismiss(context);
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismiss(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the field never keeps a hidden dialog.
        mDialog = null;
    }
}
