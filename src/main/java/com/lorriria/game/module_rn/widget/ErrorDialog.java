/*
 * Reports an error text in one of two ways, chosen by isOpenRnErrorToast. When it is set, the text
 * goes onto the EventBus as a Message. Otherwise a modal alert is shown on a new thread, and its
 * only button ends the activity and the whole process.
 */
package com.lorriria.game.module_rn.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lorriria.game.library_base.widget.MyAlertDialog;
import com.lorriria.game.module_rn.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @description： appexection dialog 弹窗
 */
public class ErrorDialog {
    public static final int EVENT_ERROR_TOAST = 36;
    public boolean isOpenRnErrorToast = false;

    public void showNetFailDialog(final Activity activity, final String code){
        if(isOpenRnErrorToast){
            // Message.obtain reuses a pooled Message. Subscribers must match what == 36 and read
            // obj as the String code.
            Message message = Message.obtain();
            message.what = EVENT_ERROR_TOAST;
            message.obj = code;
            EventBus.getDefault().post(message);
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new thread has no Looper, so one is prepared here for the dialog to use.
                    // Looper.loop at the end then keeps this thread alive and dispatching while
                    // the dialog is up.
                    Looper.prepare();
                    new MyAlertDialog(activity).builder().setTitle(activity.getResources().getString(R.string.tip_text)).setMsg(code).setCancelable(false)
                            .setNegativeButton(activity.getResources().getString(R.string.define), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.finish();
                                    // This runs after finish(), so the process is killed even if
                                    // other activities remain.
                                    System.exit(0);
                                }
                            }).setCancelable(false).show();
                    Looper.loop();
                }
            }).start();
        }
    }
}
