/*
 * Plays one in-game video on BaseVideoPlayerActivity and returns how playback ended as the result
 * code: PLAY_OK on completion, PLAY_PASS when skipped, PLAY_ERROR on error or when no source is
 * usable. initView builds the final URL from the three source flags, the relative URL and
 * MainActivity.mGameDomain, then lets the base class set up. A skip button floats over the video;
 * it shows on touch-down and hides three seconds after touch-up.
 */
package com.lorriria.game.module_main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.base.BaseVideoPlayerActivity;
import com.lorriria.game.module_rn.preload.PreloadUtil;

public class PlayGameVideoActivity extends BaseVideoPlayerActivity{
    /**
     * Callers match this request code in onActivityResult, and the codes below arrive there as
     * resultCode.
     */
    public static final int REQUEST_CODE_PLAY_GAME_VIDEO = 1;                              // 游戏内视频播放的请求标志
    public static final int PLAY_ERROR = 0;                                                // 播放错误
    public static final int PLAY_OK = 1;                                                   // 播放完成
    public static final int PLAY_PASS = 2;                                                 // 播放被跳过
    private static final String IS_RES_EXISTS = "is_res_exists";                           // 是否是本地资源文件
    private static final String IS_NET_EXISTS = "is_net_exists";                           // 是否是网络资源文件
    private static final String IS_SD_EXISTS = "is_sd_exists";                             // 是否是SD卡资源文件
    private static final String VIDEO_PLAY_URL = "video_play_url";                         // 视频网址
    private boolean isResExists = true;
    private boolean isNetExists = true;
    private boolean isSdExists = false;
    private String videoPlayUrl;
    private ImageButton mBtnPass;
    /**
     * A single instance, so removeCallbacks cancels exactly the pending hide that hideAfterTimeout
     * posted.
     */
    private final Runnable hideAction = this::hide;
    private int showTimeoutMs = 3000;
    private long hideAtMs = 0;
    public static void open(Activity activity, boolean isRes, boolean isNet, boolean isSd, String url){
        Intent intent = new Intent(activity, PlayGameVideoActivity.class);
        intent.putExtra(IS_RES_EXISTS, isRes);
        intent.putExtra(IS_NET_EXISTS, isNet);
        intent.putExtra(IS_SD_EXISTS, isSd);
        intent.putExtra(VIDEO_PLAY_URL, url);
        activity.startActivityForResult(intent, REQUEST_CODE_PLAY_GAME_VIDEO);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent == null){
            setResult(PLAY_ERROR);
            finish();
        }
        isResExists = intent.getBooleanExtra(IS_RES_EXISTS, true);
        isNetExists = intent.getBooleanExtra(IS_NET_EXISTS, true);
        isSdExists = intent.getBooleanExtra(IS_SD_EXISTS, true);
        videoPlayUrl = intent.getStringExtra(VIDEO_PLAY_URL);
        if(isSdExists){
            // SD卡
            String domainPath = MainActivity.mGameDomain;
            domainPath = domainPath.replace("://", "/");
            videoPlayUrl = PreloadUtil.getPreloadPath(this) + domainPath + videoPlayUrl;
        }else{
            // A network source gets the domain as a prefix. Otherwise, if the asset flag is set,
            // the URL is used as given.
            if(isNetExists){
                videoPlayUrl = MainActivity.mGameDomain + videoPlayUrl;
            }else if(!isResExists){
                // 如果都获取不到
                setResult(PLAY_ERROR);
                finish();
            }
        }

        super.initView(savedInstanceState);

        // Inflated without a parent and attached with addContentView, so it sits above the
        // player's layout; it starts hidden.
        mBtnPass = (ImageButton) LayoutInflater.from(mContext).inflate(R.layout.layout_btn_pass, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPixels(90), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START|Gravity.END|Gravity.BOTTOM;
        layoutParams.setMargins(dpToPixels(20), dpToPixels(20),0,dpToPixels(40));
        addContentView(mBtnPass, layoutParams);
        mBtnPass.setVisibility(View.GONE);

        mBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(PLAY_PASS);
                finish();
            }
        });

        setVideoPlayerCallback(new VideoPlayerCallback() {
            @Override
            public void prepared() {

            }

            @Override
            public void completed() {
                setResult(PLAY_OK);
                finish();
            }

            @Override
            public void error() {
                setResult(PLAY_ERROR);
                finish();
            }
        });
    }

    /**
     * applyDimension multiplies by the display density, so 90 dp at density 2.0 gives 180 px; the
     * cast drops any fraction.
     */
    private int dpToPixels(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected String getVideoUrl() {
        return videoPlayUrl;
    }

    @Override
    protected boolean isAssetRes() {
        return isResExists;
    }

    @Override
    protected int getVideoBackgroundColor() {
        return getResources().getColor(R.color.black);
    }

    /**
     * Cancels any pending hide once the button is hidden, and does nothing if the button is
     * already hidden.
     */
    public void hide() {
        if (!isVisible()) {
            return;
        }
        mBtnPass.setVisibility(View.GONE);
        mBtnPass.removeCallbacks(hideAction);
    }

    public boolean isVisible() {
        return mBtnPass.getVisibility() == View.VISIBLE;
    }

    private void hideAfterTimeout() {
        mBtnPass.removeCallbacks(hideAction);
        // With showTimeoutMs at 3000, the button hides 3 s after the last touch-up unless a new
        // touch-down cancels it first.
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            mBtnPass.postDelayed(hideAction, showTimeoutMs);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees every touch before the player does: down shows the skip button and cancels any
        // pending hide, up restarts the timer, and the event is then passed on unchanged.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            mBtnPass.setVisibility(View.VISIBLE);
            mBtnPass.removeCallbacks(hideAction);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            hideAfterTimeout();
        }
        return super.dispatchTouchEvent(event);
    }
}
