/*
 * A fluent contract for managing a floating icon: add or remove it, attach it to or detach it from
 * an activity or container, and set its listener, layout and icon. Most calls return FloatingView
 * so they can be chained.
 */
package com.lorriria.game.module_rn.widget.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {
    /**
     * @desc 返回 view
     */
    EnFloatingView getView();

    FloatingView add();

    FloatingView remove();

    /**
     * The Activity and FrameLayout overloads let the caller choose the host the view joins.
     */
    FloatingView attach(Activity activity);

    FloatingView detach(Activity activity);

    FloatingView attach(FrameLayout container);

    FloatingView detach(FrameLayout container);

    FloatingView listener(MagnetViewListener magnetViewListener);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView icon(int resId);
}
