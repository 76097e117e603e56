/*
 * Builds a dialog from the library_base_alert_dialog layout and fills it through chained setters.
 * builder() must run first, because it inflates the views and creates the Dialog that every setter
 * and show() use. Each setter makes its part visible; any part left unset keeps the visibility the
 * layout gives it.
 */
package com.lorriria.game.library_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorriria.game.library_base.R;

/**
 * A plain alert dialog: title, message, an optional close button and up to two buttons. Each
 * button runs its listener and then dismisses the dialog.
 */
public class MyAlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mExitBtn;
    private Button mNegBtn;
    private Button mPosBtn;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.library_base_alert_dialog, null);
        mTitle = view.findViewById(R.id.txt_title);
        mMsg = view.findViewById(R.id.txt_msg);
        mExitBtn = view.findViewById(R.id.btn_exit);
        mNegBtn = view.findViewById(R.id.btn_neg);
        mPosBtn = view.findViewById(R.id.btn_pos);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is 85% of the screen width and wraps its height. On a 1080 px wide
        // screen the width is (int)(1080 * 0.85) = 918 px.
        mDialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        mMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * This only affects back-key cancelling; the buttons dismiss the dialog in any case.
     */
    public MyAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * Passes null text to setButton, so the close button keeps the label from the layout and only
     * gets shown and wired.
     */
    public MyAlertDialog setExitBtnVisibility(View.OnClickListener listener) {
        setButton(mExitBtn, null, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegBtn, text, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPosBtn, text, listener);
        return this;
    }

    /**
     * A null listener still gives a visible button that just dismisses the dialog. Calling the
     * same setter again replaces the earlier click listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        if (text != null) {
            button.setText(text);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismiss runs after the caller's listener, so that listener still sees the dialog
                // open.
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
