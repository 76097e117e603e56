// Stand-in for DKPlayer's VideoView (a video renderer that no registry serves). It decodes and
// draws nothing: it keeps the source, volume and scale it is given and reports play states to the
// OnStateChangeListener as a player goes through them. start() with no source reports an error;
// onCompletion() / onError() are what the decoder would report (a test calls them).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps the source, scale and volume it is given and passes play states to the listener; nothing
 * is decoded or drawn, and onPlayerStateChanged is never called here.
 */
public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private OnStateChangeListener mListener;
    private String mUrl;
    private AssetFileDescriptor mAssetFileDescriptor;
    private int mScreenScaleType;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private int mPlayState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mUrl = url;
        mAssetFileDescriptor = null;
    }

    public void setAssetFileDescriptor(AssetFileDescriptor fd) {
        mAssetFileDescriptor = fd;
        mUrl = null;
    }

    public void setPlayerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Passes through preparing and prepared to playing within this one call, whereas DKPlayer
     * reaches prepared only when its decoder reports it.
     */
    public void start() {
        if (mPlayState != STATE_IDLE && mPlayState != STATE_PLAYBACK_COMPLETED && mPlayState != STATE_ERROR) {
            return;
        }
        setPlayState(STATE_PREPARING);
        if (TextUtils.isEmpty(mUrl) && mAssetFileDescriptor == null) {
            setPlayState(STATE_ERROR);
            return;
        }
        setVolume(mLeftVolume, mRightVolume);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public void onCompletion() {
        if (mPlayState == STATE_PLAYING || mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }
    }

    public void onError() {
        setPlayState(STATE_ERROR);
    }

    public int getCurrentPlayState() {
        return mPlayState;
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mListener != null) {
            mListener.onPlayStateChanged(playState);
        }
    }
}
