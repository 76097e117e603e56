/*
 * Data-binding model for the loading screen: tip text, a progress number with its percent label,
 * and show and visible flags. The constructor and setLoadingProgress both derive progressTxt, so
 * 42 gives "42%". Only setLoadingProgress notifies bindings, and it refreshes every property at
 * once.
 */
package com.lorriria.game.module_rn.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lorriria.game.module_rn.BR;

public class LoadingModel extends BaseObservable {

    private boolean show;
    private boolean visible = true;
    private String tipTxt;
    private int progress;
    private String progressTxt;

    public LoadingModel(String tipTxt, int progress) {
        this.tipTxt = tipTxt;
        this.progress = progress;
        this.progressTxt = String.valueOf(progress) + "%";
    }

    @Bindable
    public String getTipTxt() {
        return tipTxt;
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    @Bindable
    public String getProgressTxt() {
        return progressTxt;
    }

    @Bindable
    public boolean isShow() {
        return this.show;
    }

    @Bindable
    public boolean isVisible() {
        return this.visible;
    }

    //设置资源加载进度
    public void setLoadingProgress(int progress, String tipTxt) {
        this.progress = progress;
        this.progressTxt = String.valueOf(progress) + "%";
        this.tipTxt = tipTxt;
        //刷新所有绑定属性，使进度数字和提示文字随之更新
        notifyPropertyChanged(BR._all);
    }

    /**
     * Neither setShow nor setVisible notifies bindings, so a new value reaches the view only when
     * the next setLoadingProgress refreshes all properties.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
