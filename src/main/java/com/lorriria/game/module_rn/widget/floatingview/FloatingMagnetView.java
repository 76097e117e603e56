/*
 * Follows the finger once a touch moves past the system touch slop, and on release animates to the
 * nearer left or right side of its parent. A release without such a move counts as a click and
 * goes to the listener. Positions come from raw screen coordinates saved at ACTION_DOWN, together
 * with the view's own x and y at that moment. Each move then sets the view to that start point
 * plus the finger's offset.
 */
package com.lorriria.game.module_rn.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * @desc 可拖动、松手后吸附到左右边缘的悬浮 view；未拖动的点按回调 onClick
 */
public class FloatingMagnetView extends FrameLayout {

    /**
     * 吸附时与边缘的距离（负数表示部分藏到边缘外）
     */
    protected int mMarginEdge;
    private MagnetViewListener mMagnetViewListener;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    private boolean mMoved;
    /**
     * Smallest finger movement, in pixels, that turns a touch into a drag.
     */
    private final int mTouchSlop;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                // Raw coordinates are used because the event's getX and getY are relative to this
                // view, which moves during the drag.
                mOriginalX = getX();
                mOriginalY = getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mOriginalRawX;
                float dy = event.getRawY() - mOriginalRawY;
                // Once past the slop, mMoved stays true until the next DOWN, so the view keeps
                // following even if the finger returns near the start. With a slop of 8 px and dx
                // of 10, the view moves the full 10 px, not 2.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    setX(mOriginalX + dx);
                    setY(mOriginalY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                break;
        }
        // Every event is consumed, so the later MOVE and UP of the same gesture reach this view.
        return true;
    }

    /**
     * 吸附到较近的左边或右边
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Compares centres. A 100 px view at x 450 in a 1000 px parent has its centre at 500,
        // which is not less than 500, so it goes right, to 1000 - 100 - mMarginEdge.
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float x = left ? mMarginEdge : parent.getWidth() - getWidth() - mMarginEdge;
        // Only x is animated; y stays where the finger left it.
        animate().x(x).setDuration(200).start();
    }
}
