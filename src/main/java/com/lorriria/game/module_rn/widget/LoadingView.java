/*
 * Drives a fake startup progress bar from 0 to 99 on a timer. It fills a LoadingModel with
 * progress and one of five tip strings, and getLoadingView must be called first to create that
 * model. Each range of ticks advances only once its segment flag is set. On reaching a range whose
 * flag is still off, the timer stops, and the matching setSegment_* call restarts it from
 * lastSecond. loadingComplete then jumps to 100 and hides the model.
 */
package com.lorriria.game.module_rn.widget;

import android.content.Context;

import com.lorriria.game.module_rn.R;
import com.lorriria.game.module_rn.model.LoadingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 启动loading 类
 */
public class LoadingView {
    private LoadingModel mLoadingModel;
    private List<String> mTipTxtList = new ArrayList<>();

    private RxTimer mRxTimer;
    private boolean segment_01_24 = true;
    private boolean segment_25_50 = false;
    private boolean segment_50_90 = false;
    private boolean segment_90_99 = false;

    /**
     * Last tick handled, kept even on the tick that stopped the timer. The next start resumes from
     * it.
     */
    long lastSecond = 0;


    public LoadingModel getLoadingView(Context context){
        return mLoadingModel = new LoadingModel(initLoadingTxt(context),0);
    }

    /**
     * Tips are appended, so a second getLoadingView call adds five more entries. Indexes 0 to 4
     * still point to the same first strings.
     */
    private String initLoadingTxt(Context context){
        loadTipTxt(context);
        return mTipTxtList.get(0);
    }

    private void loadTipTxt(Context context){
        mTipTxtList.add(context.getResources().getString(R.string.loaidng_connect_network));
        mTipTxtList.add(context.getResources().getString(R.string.loaidng_js_finish));
        mTipTxtList.add(context.getResources().getString(R.string.loaidng_downloading_resource));
        mTipTxtList.add(context.getResources().getString(R.string.loaidng_login));
        mTipTxtList.add(context.getResources().getString(R.string.loaidng_finish));
    }

    public void setLoadingProgress(int progress,String tipTxt) {
        showLoadingProgress(progress,tipTxt);
    }


    private void showLoadingProgress(int progress,String tipTxt) {
        mLoadingModel.setLoadingProgress(progress,tipTxt);
    }

    /**
     * Any earlier timer is cancelled first so two never run at once. RxTimer emits startSecond,
     * startSecond+1, and so on, one every 100 ms, up to 100 values.
     */
    public void start(long startSecond) {
        mLoadingModel.setShow(true);
        if (mRxTimer != null) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
        mRxTimer = new RxTimer();
        mRxTimer.interval(startSecond,100,100, new RxTimer.RxAction() {
            @Override
            public void action(long tick) {
                int second = (int) tick;
                // Example: segment_25_50 is still false when tick 24 arrives. No branch matches,
                // so the else branch cancels the timer and lastSecond becomes 24. Progress holds
                // at 23 until setSegment_packinit_25_50 calls start(24).
                if (second<24&&segment_01_24) {
                    showLoadingProgress(second,mTipTxtList.get(0));
                } else if (second>=24&&second<50&&segment_25_50) {
                    showLoadingProgress(second,mTipTxtList.get(1));
                } else if (second>=50&&second<90&&segment_50_90){
                    showLoadingProgress(second,mTipTxtList.get(2));
                } else if (second>=90&&second<99&&segment_90_99){
                    showLoadingProgress(second,mTipTxtList.get(3));
                }else if(second>=99) {
                    if (mRxTimer != null) {
                        mRxTimer.cancel();
                        mRxTimer = null;
                    }
                } else {
                    if (mRxTimer != null) {
                        mRxTimer.cancel();
                        mRxTimer = null;
                    }
                }
                lastSecond = tick;

            }
            @Override
            public void complete() {
            }
        });
    }

    public void setSegment_start_01_24(){
        segment_01_24 = true;
        start(lastSecond);
    }
    public void setSegment_packinit_25_50(){
        segment_25_50 = true;
        start(lastSecond);
    }
    public void setSegment_dojsreader_50_90(){
        segment_50_90 = true;
        start(lastSecond);
    }
    public void setSegment_loginsuc_90_99(){
        segment_90_99 = true;
        start(lastSecond);
    }

    public void loadingComplete() {
        if (mRxTimer != null) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
        // Index 4 is the finish tip, and the model is hidden right after reaching 100.
        showLoadingProgress(100,mTipTxtList.get(4));
        mLoadingModel.setVisible(false);
    }
}
