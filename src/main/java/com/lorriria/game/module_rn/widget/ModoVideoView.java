/*
 * A VideoView subclass that catches any exception thrown while setting the volume. Instead of
 * crashing, it reports the failure through an optional callback.
 */
package com.lorriria.game.module_rn.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * @description： modo 视频播放类
 */
public class ModoVideoView extends VideoView {
    /**
     * Implemented by the owner to react when the player rejects a volume change.
     */
    public interface callbackVolumeError{
        void volumeError();
    }
    private callbackVolumeError mCallbackVolumeError;

    public void setCallbackVolumeError(ModoVideoView.callbackVolumeError callback) {
        this.mCallbackVolumeError = callback;
    }


    public ModoVideoView(Context context) {
        super(context);
    }

    public ModoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The exception is swallowed after the callback runs, so callers of setVolume never see it.
     * With no callback set, only the stack trace is printed.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try{
            super.setVolume(leftVolume,rightVolume);
        }catch (Exception e){
            if(mCallbackVolumeError != null){
                mCallbackVolumeError.volumeError();
            }
            e.printStackTrace();
        }
    }
}
