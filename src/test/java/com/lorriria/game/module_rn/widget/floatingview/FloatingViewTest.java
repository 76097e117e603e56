/*
 * Exercises the FloatingView singleton: add a ball, set a listener, and attach the ball to the
 * game's content frame. It checks that a tap fires onClick once while a drag fires nothing, then
 * detaches and removes the ball. The singleton is shared, so the test cleans up with remove at the
 * end.
 */
package com.lorriria.game.module_rn.widget.floatingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {

    /**
     * Builds a single-pointer MotionEvent whose down time equals its event time and whose meta
     * state is 0. It calls onTouchEvent directly, bypassing view dispatch, and recycles the event
     * afterwards.
     */
    private static void touch(FloatingMagnetView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theBallFollowsAttachAndDetachAndReportsATapButNotADrag() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        List<FloatingMagnetView> clicks = new ArrayList<>();
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                clicks.add(magnetView);
            }

            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }
        });

        FloatingView.get().attach(game);
        EnFloatingView ball = FloatingView.get().getView();
        assertTrue(FloatingView.get().isAttach());
        // Attaching puts the ball directly inside android.R.id.content.
        assertSame(content, ball.getParent());

        // DOWN and UP at the same point count as a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 190 by 290 pixels turns the gesture into a drag, so its UP does not report a
        // click.
        touch(ball, MotionEvent.ACTION_MOVE, 200, 300);
        touch(ball, MotionEvent.ACTION_UP, 200, 300);
        // Exactly one click, and it carries the ball itself.
        assertEquals(List.of(ball), clicks);

        FloatingView.get().detach(game);
        assertFalse(FloatingView.get().isAttach());
        FloatingView.get().remove();
    }
}
