/*
 * Animation listener that is given the activity and the card view at construction. Only the end
 * event acts; the start and repeat callbacks do nothing.
 */
package com.lorriria.game.module_main.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.lorriria.game.module_rn.utils.ViewUtil;

/**
 * Removes the card view from the activity once its exit animation has finished.
 */
class CardViewExitListener implements Animation.AnimationListener {
    final MainActivity activity;
    final View cardView;

    CardViewExitListener(MainActivity activity, View cardView) {
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        (new Handler()).post(() -> {
            ViewUtil.detach(this.activity, this.cardView);
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
