/*
 * Static helpers that add a view to the activity's android.R.id.content frame or remove it from
 * there. isHasAttach tells whether a view with the given id is already in the activity, so a
 * caller can avoid adding the view twice.
 */
package com.lorriria.game.module_rn.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a floating view (e.g. the guide card) over the activity's content and takes it away.
 */
public class ViewUtil {

    public static boolean isHasAttach(Activity activity, int id) {
        return activity.findViewById(id) != null;
    }

    public static void attach(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Sized to its own content and placed at the top of the frame, centred horizontally.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public static void detach(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removing a view that is not in this frame does nothing.
        content.removeView(view);
    }
}
