/*
 * Shows a React Native page as a ReactFragment added over the activity's content, as an
 * alternative to the dialog. The fragment, its subscriber, the fragment manager and the floating
 * view's earlier state are kept in static fields, so only one page is tracked at a time. show
 * registers the subscriber and posts the show message. dismiss removes the fragment, restores the
 * floating view, posts the dismiss message and unregisters.
 */
package com.lorriria.game.module_main.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactFragment;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.base.ModoReactBaseActivity;
import com.lorriria.game.module_rn.widget.floatingview.FloatingView;

import org.greenrobot.eventbus.EventBus;

public class FragmentReact {

    private static ReactFragment mFragmentReact;
    private static ModoReactBaseActivity mSubscriber;
    private static FragmentManager mFragmentManager;
    /**
     * Whether the floating view was attached when the page opened; dismiss reattaches it only in
     * that case.
     */
    private static boolean mIsAttach;

    public static void show(Activity activity, boolean showAnim, ModoReactBaseActivity subscriber, DialogReact.OnShowCallback callback) {
        try {
            // The activity must be a FragmentActivity; otherwise the cast throws and callback
            // receives the error.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The previous subscriber is unregistered before it is replaced, so it stops receiving
            // messages meant for the new page.
            if (mSubscriber != null) {
                EventBus.getDefault().unregister(mSubscriber);
            }
            mSubscriber = subscriber;
            mFragmentReact = new ReactFragment.Builder()
                    .setComponentName(subscriber.getMainComponentName())
                    .setLaunchOptions(subscriber.getLanchBundle())
                    .build();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (showAnim) {
                fragmentTransaction.setCustomAnimations(R.anim.modo_left_to_right_ani, R.anim.modo_right_to_left_ani);
            }
            // commit runs asynchronously, so the fragment is not yet added when this returns; the
            // delayed check below relies on isAdded.
            fragmentTransaction.add(R.id.content, mFragmentReact).commit();
            mIsAttach = FloatingView.get().isAttach();
            // hide the floating view while the React page is shown; a page closed before then
            // keeps it
            new Handler(activity.getMainLooper()).postDelayed(() -> {
                if (mIsAttach && mFragmentReact.isAdded()) {
                    FloatingView.get().detach(activity);
                }
            }, 1500);
            // Registered before the show message is posted, so the subscriber receives it.
            EventBus.getDefault().register(subscriber);
            Message msg = Message.obtain();
            msg.what = ModoContents.EVENT_DIALOG_SHOW;
            msg.obj = subscriber;
            EventBus.getDefault().post(msg);
        } catch (Exception | Error e) {
            // Failures are reported only through callback, which may be null; static fields set
            // before the failure keep their new values.
            if (callback != null) {
                callback.showFailure("error:" + e.getMessage());
            }
        }
    }

    /**
     * Removes nothing unless the fragment is added to an activity that is not finishing; the
     * subscriber is unregistered either way. commitAllowingStateLoss lets the removal go through
     * after state is saved. Message 54 is posted before unregistering.
     */
    public static void dismiss() {
        try {
            if (mFragmentReact != null && mFragmentReact.isAdded() && mFragmentReact.getActivity() != null && !mFragmentReact.getActivity().isFinishing()) {
                if (mIsAttach) {
                    FloatingView.get().attach(mFragmentReact.getActivity());
                }
                mFragmentManager.beginTransaction().remove(mFragmentReact).commitAllowingStateLoss();
                Message msg = Message.obtain();
                msg.what = ModoContents.EVENT_DIALOG_DISMISS;
                msg.obj = mSubscriber;
                EventBus.getDefault().post(msg);
                EventBus.getDefault().unregister(mSubscriber);
            } else if (mSubscriber != null) {
                EventBus.getDefault().unregister(mSubscriber);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * True means the fragment took the back press and the caller should not handle it further.
     */
    public static boolean onBackPressed() {
        if (mFragmentReact != null && mFragmentReact.isAdded() && mFragmentReact.getActivity() != null && !mFragmentReact.getActivity().isFinishing()) {
            mFragmentReact.onBackPressed();
            return true;
        }
        return false;
    }

}
