package com.lorriria.game.module_main.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.lorriria.game.module_rn.utils.ViewUtil;

/**
 * Removes the card view from the activity once its exit animation has finished.
 */
class MainActivity$22 implements Animation.AnimationListener {
    final MainActivity this$0;
    final View val$cardView;

    MainActivity$22(MainActivity activity, View cardView) {
        this.this$0 = activity;
        this.val$cardView = cardView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        (new Handler()).post(() -> {
            ViewUtil.detach(this.this$0, this.val$cardView);
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
