/*
 * Plays a video under a white overlay view that hides it until playback is under way. start begins
 * playback and waits 400 ms, or 800 ms while the length is still unknown. It then hides the
 * overlay for one clip length, shows it again and reports playComplete 100 ms later. Pause and
 * resume events from Core.emitter save the playback position and restart from it, and those
 * listeners and the pending reshow are dropped when the view leaves the window.
 */
package com.lorriria.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorriria.core.Core;
import com.lorriria.core.Emitter;
import com.lorriria.modolibrary.R;

public class VideoView extends FrameLayout {

    private VideoViewInner videoViewInner;
    private View overLayerView;
    private OnPlayCallback onPlayCallback;
    /**
     * Position in milliseconds, saved on each pause event and sought to when the player next
     * prepares after a resume. It is 0 until the first pause.
     */
    private int lastPosition = 0;
    /**
     * Kept so onDetachedFromWindow can take them off Core.emitter again.
     */
    private Emitter.Listener<Activity> onResumeListener;
    private Emitter.Listener<Activity> onPauseListener;


    public VideoView(Context context) {
        super(context);
        onInit();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInit();
    }

    private void onInit() {
        setBackgroundColor(getResources().getColor(R.color.plugin_modo_white));
        overLayerView = new View(getContext());
        overLayerView.setBackgroundColor(getResources().getColor(R.color.plugin_modo_white));
        videoViewInner = new VideoViewInner(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(videoViewInner, lp);
        // Added after the player so it is drawn on top and covers the player until showVideo hides
        // it.
        addView(overLayerView, lp);
        onResumeListener = new Emitter.Listener<Activity>() {
            @Override
            public void onEvent(String tag, Activity data, Emitter emitter) {
                if (videoViewInner != null) {
                    // The prepared listener replaces any earlier one and applies to the player's
                    // next preparation, so the seek lands once the media is ready. Below Android O
                    // the int seekTo is used; from O on, the seek goes to the closest sync frame.
                    videoViewInner.setOnPreparedListener(mp -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mp.seekTo(lastPosition);
                        } else {
                            mp.seekTo(lastPosition, MediaPlayer.SEEK_CLOSEST_SYNC);
                        }
                    });
                    // Playback is started on every resume event, whether or not it was playing
                    // before the pause.
                    videoViewInner.start();
                }
            }
        };
        Core.emitter.on(Core.ON_RESUME, onResumeListener);
        onPauseListener = new Emitter.Listener<Activity>() {
            @Override
            public void onEvent(String tag, Activity data, Emitter emitter) {
                if (videoViewInner != null) {
                    // Only the position is recorded here; nothing on this path pauses the player.
                    lastPosition = videoViewInner.getCurrentPosition();
                }
            }
        };
        Core.emitter.on(Core.ON_PAUSE, onPauseListener);
    }

    public void setVideoPath(String url) {
        if (videoViewInner != null) {
            videoViewInner.setVideoPath(url);
        }
    }

    public void setDefaultVideo() {
        if (videoViewInner != null) {
            // getIdentifier returns 0 when no raw resource of that name exists, and then no video
            // is set.
            int id = checkRawResource("modo_logo");
            if (id != 0) {
                // The android.resource URI built from the package name and the numeric id lets the
                // player open a raw resource.
                String uriPath = "android.resource://" + this.getContext().getPackageName() + "/" + id;
                videoViewInner.setVideoURI(Uri.parse(uriPath));
            }
        }
    }

    public void setPlayCallback(OnPlayCallback callback) {
        if (videoViewInner != null) {
            // The callback is stored only when the player exists.
            onPlayCallback = callback;
            videoViewInner.setOnErrorListener((player, what, extra) -> {
                if (onPlayCallback != null) onPlayCallback.playError();
                // Returning false leaves VideoView's own error handling in place after playError
                // runs.
                return false;
            });
        }
    }

    public void start() {
        if (videoViewInner != null) {
            videoViewInner.start();
            videoViewInner.postDelayed(() -> {
                // VideoView reports -1 while it is not prepared. In that case showVideo runs after
                // a second 400 ms wait, whatever the length is by then.
                if (videoViewInner.getDuration() == -1) {
                    videoViewInner.postDelayed(() -> showVideo(), 400);
                } else {
                    showVideo();
                }
            }, 400);
        }
    }

    private void showVideo() {
        overLayerView.setVisibility(INVISIBLE);
        // The overlay stays hidden for exactly one clip length. For a 3000 ms clip it returns 3000
        // ms later, and playComplete fires 100 ms after that. While the length is still unknown
        // (-1), it returns when the player reports the clip's end.
        if (videoViewInner.getDuration() == -1) {
            videoViewInner.setOnCompletionListener(mp -> runnableVisible.run());
        } else {
            overLayerView.postDelayed(runnableVisible, videoViewInner.getDuration());
        }
    }

    private Runnable runnableVisible = new Runnable() {
        @Override
        public void run() {
            overLayerView.setVisibility(VISIBLE);
            overLayerView.postDelayed(() -> {
                if (onPlayCallback != null) onPlayCallback.playComplete();
            },100);
        }
    };

    public int checkRawResource(String name) {
        Resources resource = getContext().getResources();
        return resource.getIdentifier(name, "raw", getContext().getPackageName());
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops a pending reshow and its playComplete from running after the view leaves the
        // window, and later pauses and resumes from reaching its player.
        overLayerView.removeCallbacks(runnableVisible);
        Core.emitter.off(Core.ON_RESUME, onResumeListener);
        Core.emitter.off(Core.ON_PAUSE, onPauseListener);
        super.onDetachedFromWindow();
    }

    static public class VideoViewInner extends android.widget.VideoView {
        public VideoViewInner(Context context) {
            super(context);
            setBackgroundColor(getResources().getColor(R.color.plugin_trans_background));
        }


        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * playError comes from the player's error listener, and playComplete comes 100 ms after the
     * overlay returns.
     */
    public interface OnPlayCallback {
        void playError();

        void playComplete();
    }
}
