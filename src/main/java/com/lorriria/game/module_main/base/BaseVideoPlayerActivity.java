/*
 * Base activity that plays a single video in a ModoVideoView taken from the activity_video_player
 * layout. Subclasses pick the source through getVideoUrl and isAssetRes. initView looks up the
 * player and calls initVideo, which sets the source, background, scale type and listeners and then
 * starts playback. Player states toggle a loading view and are reported through an optional
 * VideoPlayerCallback. That callback is read when each event fires, so it can be set at any time
 * before the events happen. Activity resume, pause and destroy are forwarded to the player.
 */
package com.lorriria.game.module_main.base;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;
import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.widget.ModoVideoView;

import java.io.IOException;

/*
    Feature：视频播放封装类
*/
public abstract class BaseVideoPlayerActivity extends BaseActivity {

    /**
     * Optional listener; every use is null-checked, so leaving it unset simply silences the
     * events.
     */
    private VideoPlayerCallback mCallback;

    public void setVideoPlayerCallback(VideoPlayerCallback callback) {
        mCallback = callback;
    }

    // 资源或者链接对象
    protected ModoVideoView mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = findViewById(R.id.player);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initVideo dereferences mPlayer without a null check, so the view must be found here
        // first; a layout without R.id.player fails with NullPointerException.
        mPlayer = findViewById(R.id.player);
        initVideo();
    }

    /**
     * Hook for subclasses; defaults to the white color resource.
     */
    protected int getVideoBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    protected void initVideo() {
        if (isAssetRes()) {
            AssetFileDescriptor assetFileDescriptor = null;
            AssetManager assetManager = getResources().getAssets();
            try {
                // The asset path is "game" plus the URL with no separator added, so "/intro.mp4"
                // opens "game/intro.mp4". If openFd throws, the error is printed and a null
                // descriptor is still passed to the player.
                assetFileDescriptor = assetManager.openFd("game" + getVideoUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPlayer.setAssetFileDescriptor(assetFileDescriptor);
        } else {
            // A null URL sets no source, yet the listeners are still attached and start() is still
            // called.
            if (getVideoUrl() != null) {
                Log.i("BaseVideoPlayActivity","mPlayer === "+mPlayer);
                mPlayer.setUrl(getVideoUrl());
            }
        }

        mPlayer.setPlayerBackgroundColor(getVideoBackgroundColor());
        mPlayer.setScreenScaleType(0);
        mPlayer.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.d("TAG", "onPlayStateChanged: " + playState);
                if (playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_PREPARING) {
                    // 准备中可以操作视频
                    findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                }
                // This branch fires both on first preparation and at every end of buffering, so
                // prepared() can be called more than once for one video.
                if (playState == VideoView.STATE_BUFFERED || playState == VideoView.STATE_PREPARED) {
                    findViewById(R.id.loadingView).setVisibility(View.GONE);
                    if (mCallback != null) {
                        mCallback.prepared();
                    }
                }
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    if (mCallback != null) {
                        mCallback.completed();
                    }
                }
                if (playState == VideoView.STATE_ERROR) {
                    if (mCallback != null) {
                        mCallback.error();
                    }
                }
            }
            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        // Volume errors reach the same error() callback as playback errors.
        mPlayer.setCallbackVolumeError(new ModoVideoView.callbackVolumeError() {
            @Override
            public void volumeError() {
                Log.d("TAG", "volumeError: ");
                if (mCallback != null) {
                    mCallback.error();
                }
            }
        });
        mPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null guard covers a lifecycle call that happens before mPlayer is assigned.
        if (mPlayer != null) mPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) mPlayer.release();
    }

    protected abstract String getVideoUrl();

    protected abstract boolean isAssetRes();

    public interface VideoPlayerCallback {
        void prepared();

        void completed();

        void error();
    }
}
