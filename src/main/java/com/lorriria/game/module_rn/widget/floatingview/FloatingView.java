/*
 * A lazily created singleton that owns one floating ball view and moves it between activities'
 * content frames. add marks the ball as wanted and shows it in the last attached frame. attach
 * keeps a frame by weak reference and, once add has been called, moves the ball there; detach
 * takes it out of that frame. Listener, layout params and icon are stored so they apply to a ball
 * created later, and they are also pushed to a ball that already exists. remove drops the ball, so
 * the next add builds a new one.
 */
package com.lorriria.game.module_rn.widget.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * @desc 悬浮球管理（单例）：add 之后，悬浮球显示在 attach 的页面上，detach 时移除
 */
public class FloatingView implements IFloatingView {

    /**
     * volatile for the double-checked creation in get().
     */
    private static volatile FloatingView mInstance;
    private EnFloatingView mEnFloatingView;
    /**
     * Weak, so this singleton does not keep a destroyed activity's frame alive; getContainer
     * returns null once the frame is collected.
     */
    private WeakReference<FrameLayout> mContainer;
    private MagnetViewListener mMagnetViewListener;
    private ViewGroup.LayoutParams mLayoutParams = getParams();
    private int mIconRes;
    /**
     * True after add until the next remove; attach shows the ball only while this is true.
     */
    private boolean mAdded;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public FloatingView add() {
        // Set even when no frame is known yet, so a later attach shows the ball.
        mAdded = true;
        FrameLayout container = getContainer();
        if (container != null) {
            addViewTo(container);
        }
        return this;
    }

    @Override
    public FloatingView remove() {
        mAdded = false;
        if (mEnFloatingView != null && mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        // Dropped, so the next add builds a new view from the stored listener, params and icon.
        mEnFloatingView = null;
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    /**
     * 悬浮球当前是否显示在某个页面上
     */
    public boolean isAttach() {
        // Being in any parent counts, even one that is not the recorded container.
        return mEnFloatingView != null && mEnFloatingView.getParent() != null;
    }

    @Override
    public FloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        mContainer = new WeakReference<>(container);
        if (mAdded) {
            addViewTo(container);
        }
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // Removes the ball only when it sits in this very frame. Detaching an old activity after a
        // new one has attached therefore leaves the ball on the new one.
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the frame only if it is the recorded one. A null argument also clears a recorded
        // frame that has already been collected.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView icon(int resId) {
        mIconRes = resId;
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(resId);
        }
        return this;
    }

    private void addViewTo(FrameLayout container) {
        if (mEnFloatingView == null) {
            // Built on the application context, so the view does not hold any one activity while
            // it moves between them.
            mEnFloatingView = new EnFloatingView(container.getContext().getApplicationContext());
            mEnFloatingView.setLayoutParams(mLayoutParams);
            mEnFloatingView.setMagnetViewListener(mMagnetViewListener);
            // 0 means icon() was never called, so setIconImage is skipped.
            if (mIconRes != 0) {
                mEnFloatingView.setIconImage(mIconRes);
            }
        }
        // Already in this frame, so nothing to do. Otherwise it is taken from its old parent
        // first, since a view that has a parent cannot be added to another.
        if (mEnFloatingView.getParent() == container) {
            return;
        }
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        container.addView(mEnFloatingView);
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        // The window's content frame, the one setContentView fills.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private static FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default position, used until layoutParams is called: at the start edge, centred
        // vertically.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return params;
    }
}
