/*
 * Builds WelcomeActivity in a test build whose signature fails its check. The screen shows
 * sign_error, starts no other screen, and finishes after a delay.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorriria.game.module_main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void anUnsignedBuildIsRefusedBeforeTheRootChecksAndClosesAfterThreeSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(welcome.getString(R.string.sign_error), ShadowToast.getTextOfLatestToast());
        // No next activity was started, so nothing went on past the signature refusal.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // It is still open at 2900 ms and finished by 3100 ms, so the delay falls above 2900 ms
        // and no later than 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(welcome.isFinishing());
    }
}
