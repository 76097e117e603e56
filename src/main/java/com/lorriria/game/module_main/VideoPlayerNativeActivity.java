/*
 * Plays one video in a VideoView with the platform's standard playback controls, starting as soon
 * as the view is set up.
 */
package com.lorriria.game.module_main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorriria.game.library_base.BaseActivity;

/**
 * 原生播放视频
 */
public class VideoPlayerNativeActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected int layoutId() {
        return R.layout.activity_video_player_native;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        String url = getVideoUrl();
        Uri videoUri = Uri.parse(url);

        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(videoUri);
        // Start playback
        videoView.start();
    }

    /**
     * Protected so a subclass can supply the address that initView parses and hands to the
     * VideoView.
     */
    protected String getVideoUrl(){
        return "";
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Runs when playback ends and takes no action.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
        }

    }
}
