package com.lorriria.game.module_rn.widget.floatingview;

/**
 * Callback
 */
public interface MagnetViewListener {

    /**
     *  click View 返回
     */
    void onClick(FloatingMagnetView magnetView);

    /**
     * delete View返回
     */
    void onRemove(FloatingMagnetView magnetView);
}
