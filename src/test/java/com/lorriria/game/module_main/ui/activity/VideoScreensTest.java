/*
 * Opens the game's video and message screens from a plain host activity. play() calls
 * PlayGameVideoActivity.open, takes the intent that was started for a result, and builds the
 * screen from it, so its result code can be read from the shadow. Network playback builds on the
 * static MainActivity.mGameDomain. With none of the isRes, isNet or isSd flags set, the screen
 * ends at once with PLAY_ERROR. The last test covers VideoPlayerNativeActivity and
 * ModoMessageActivity, whose back key is consumed so that only the next button closes it.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.VideoPlayerNativeActivity;
import com.lorriria.game.module_rn.widget.ModoVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private PlayGameVideoActivity play(boolean isRes, boolean isNet, boolean isSd, String path) {
        PlayGameVideoActivity.open(game, isRes, isNet, isSd, path);
        // open uses startActivityForResult, so the intent is taken from the for-result record and
        // not from the plain started list.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PlayGameVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aNetworkGameVideoPlaysToTheEndOrIsSkipped() {
        // The static domain has to be set before play(), since the network video path is built on
        // it.
        MainActivity.mGameDomain = "http://127.0.0.1/game/";
        PlayGameVideoActivity played = play(false, true, false, "video/intro.mp4");
        ModoVideoView player = played.findViewById(R.id.player);
        assertEquals(ModoVideoView.STATE_PLAYING, player.getCurrentPlayState());
        // Calling onCompletion directly stands for playback reaching the end; the screen then
        // finishes with PLAY_OK.
        player.onCompletion();
        assertTrue(played.isFinishing());
        assertEquals(PlayGameVideoActivity.PLAY_OK, shadowOf(played).getResultCode());

        PlayGameVideoActivity skipped = play(false, true, false, "video/intro.mp4");
        // A touch-down shows the skip control, which is then found by a content description equal
        // to R.string.skip.
        skipped.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ArrayList<View> pass = new ArrayList<>();
        skipped.getWindow().getDecorView().findViewsWithText(pass, skipped.getString(R.string.skip),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(View.VISIBLE, pass.get(0).getVisibility());
        pass.get(0).performClick();
        // Clicking skip ends the screen with PLAY_PASS instead of PLAY_OK.
        assertEquals(PlayGameVideoActivity.PLAY_PASS, shadowOf(skipped).getResultCode());
    }

    @Test
    public void aGameVideoWithNoSourceReturnsAnError() {
        PlayGameVideoActivity played = play(false, false, false, "video/missing.mp4");
        assertTrue(played.isFinishing());
        assertEquals(PlayGameVideoActivity.PLAY_ERROR, shadowOf(played).getResultCode());
    }

    @Test
    public void theNativePlayerStartsAndTheMessageScreenClosesOnlyThroughNext() {
        VideoPlayerNativeActivity nativePlayer = Robolectric.buildActivity(VideoPlayerNativeActivity.class).setup().get();
        VideoView videoView = nativePlayer.findViewById(R.id.videoView);
        // The native player starts its VideoView during setup without any further call.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        List<String> clicks = new ArrayList<>();
        ModoMessageActivity.open(game, "Maintenance", "Back at 10:00", v -> clicks.add("next"));
        ModoMessageActivity message = Robolectric.buildActivity(ModoMessageActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("Maintenance", ((TextView) message.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Back at 10:00", ((TextView) message.findViewById(R.id.tv_content)).getText().toString());
        // onKeyDown returns true for back, so the key is consumed and the message screen stays
        // open.
        assertTrue(message.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        message.findViewById(R.id.btn_next).performClick();
        assertEquals(List.of("next"), clicks);
        // The next button runs the listener passed to open and then finishes the screen.
        assertTrue(message.isFinishing());
    }
}
