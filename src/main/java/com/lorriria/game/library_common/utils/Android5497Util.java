/*
 * Keeps the content's first child as tall as the visible window while the soft keyboard is open.
 * assistActivity attaches a global-layout listener. On each layout pass where the visible height
 * has changed, the child's height is set to the visible part or back to the full root height, and
 * it is laid out again. It needs setContentView done first, since it reads the first child of
 * android.R.id.content.
 */
package com.lorriria.game.library_common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Works around Android issue 5497: in full-screen mode adjustResize does not shrink the content
 * when the soft keyboard opens. The content's first child is resized to the visible height.
 */
public class Android5497Util {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    /**
     * Starts at 0, so the first layout pass always runs the resize.
     */
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new Android5497Util(activity);
    }

    private Android5497Util(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height is taken as the keyboard. For
            // example, root 2000 px and visible 1200 px give 800 > 500, so the height becomes
            // 1200; a 100 px difference keeps the full 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
