/*
 * A floating magnet view whose content is a single icon inflated from a layout. Its edge margin is
 * set so the icon can sit half off-screen.
 */
package com.lorriria.game.module_rn.widget.floatingview;

import android.content.Context;
import android.widget.ImageView;

import com.lorriria.game.module_rn.R;

/**
 * @desc 拖动的icon
 */
public class EnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    public EnFloatingView(Context context) {
        super(context, null);
        inflate(context, R.layout.en_floating_view, this);
        mIcon = findViewById(R.id.icon);
        //设置周围的margin信息
        mMarginEdge = -getIcon().getLayoutParams().width / 2;
    }

    public void setIconImage(int resId){
        mIcon.setImageResource(resId);
    }

    /**
     * public 对外暴露
     */
    public ImageView getIcon() {
        return mIcon;
    }
}
