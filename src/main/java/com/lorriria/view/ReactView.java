/*
 * Embeds a React Native root view in an Activity and forwards that Activity's lifecycle to the
 * React instance it reaches. addReactView builds the inner ReactRootView, writes the error and
 * result strings into the Bundle, starts the component named by that Bundle with the Bundle as its
 * initial properties, attaches the view and resumes the host. The lifecycle methods forward to the
 * inner view only while it exists, and removeReactView ends that period. The inner view gets its
 * ReactInstanceManager through the Application's ReactNativeHost, so the Activity's Application
 * must implement ReactApplication.
 */
package com.lorriria.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.R;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lorriria.event.activity.ActivityEvent;

import java.util.ArrayList;

public class ReactView extends FrameLayout {
    private ReactViewInner reactViewInner;
    private Activity activity;
    private Bundle bundle;


    /**
     * The Bundle is kept and later written to by addReactView. It may be null, and then err, res
     * and componentName are not used.
     */
    public ReactView(Activity context, Bundle bundle) {
        super(context);
        this.activity = context;
        this.bundle = bundle;
    }

    public void addReactView(String errMsg, String data) {
        reactViewInner = new ReactViewInner(activity);
        reactViewInner.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        // Null or empty strings leave the Bundle untouched, so a key written by an earlier call
        // keeps its value. With no Bundle, both strings are dropped.
        if (!TextUtils.isEmpty(errMsg)) {
            if (bundle != null) {
                bundle.putString("err", errMsg);
            }
        }
        if (!TextUtils.isEmpty(data)) {
            if (bundle != null) {
                bundle.putString("res", data);
            }
        }
        // The Bundle is read for the component name and then passed whole as the initial
        // properties, so the keys written above reach the component when it mounts.
        reactViewInner.startReactApplication(reactViewInner.getReactInstanceManagerInner(), getComponentName(bundle), bundle);
        this.addView(reactViewInner);
        // Resumes the host and gives it window focus straight after mounting, with the same calls
        // onResume makes.
        reactViewInner.show();
    }

    public void removeReactView() {
        if (reactViewInner != null) {
            // The component is unmounted before the host is told the Activity is gone, and the
            // root leaves the layout. Clearing the field afterwards turns every later lifecycle
            // call on this view into a no-op.
            reactViewInner.unmountReactApplication();
            reactViewInner.destroy();
            this.removeView(reactViewInner);
            reactViewInner = null;
        }
    }


    public void onBackPressed() {
        if (reactViewInner != null) {
            reactViewInner.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (reactViewInner != null) {
            reactViewInner.onNewIntent(intent);
        }
    }

    /**
     * onResume and onPause map to show and hide, which also raise and drop window focus on the
     * instance manager.
     */
    public void onResume() {
        if (reactViewInner != null) {
            reactViewInner.show();
        }
    }

    public void onPause() {
        if (reactViewInner != null) {
            reactViewInner.hide();
        }
    }

    public void onActivityResult(ActivityEvent.Data_onActivityResult data) {
        if (reactViewInner != null) {
            reactViewInner.onActivityResult(data);
        }
    }

    static public class ReactViewInner extends ReactRootView {


        public ReactViewInner(Context context) {
            super(context);
        }

        public void show() {
            // hasInstance keeps these calls from building a manager, since
            // ReactNativeHost.getReactInstanceManager creates one when none exists. The casts need
            // the context to be an Activity that implements DefaultHardwareBackBtnHandler.
            if (getContext() != null && getReactNativeHost().hasInstance()) {
                ReactInstanceManager reactInstanceManager = getReactInstanceManagerInner();
                reactInstanceManager.onHostResume((Activity) getContext(), (DefaultHardwareBackBtnHandler) getContext());
                reactInstanceManager.onWindowFocusChange(true);
            }
        }

        public void hide() {
            if (getContext() != null && getReactNativeHost().hasInstance()) {
                ReactInstanceManager reactInstanceManager = getReactInstanceManagerInner();
                reactInstanceManager.onHostPause((Activity) getContext());
                reactInstanceManager.onWindowFocusChange(false);
            }
        }

        public void onBackPressed() {
            if (getContext() != null && getReactNativeHost().hasInstance()) {
                getReactInstanceManagerInner().onBackPressed();
            }
        }

        public void destroy() {
            if (getContext() != null && getReactNativeHost().hasInstance()) {
                getReactInstanceManagerInner().onHostDestroy((Activity) getContext());
            }
        }

        public void onNewIntent(Intent intent) {
            if (getContext() != null && getReactNativeHost().hasInstance()) {
                getReactInstanceManagerInner().onNewIntent(intent);
            }
        }

        public void onActivityResult(ActivityEvent.Data_onActivityResult data) {
            // A result that carries no Activity is dropped and never forwarded.
            if (getContext() != null && getReactNativeHost().hasInstance() && data.activity != null) {
                getReactInstanceManagerInner().onActivityResult(data.activity, data.requestCode, data.resultCode, data.intent);
            }
        }

        /**
         * Read fresh on each call from the Activity's Application and never cached here, so the
         * host is whatever the Application hands out at that moment.
         */
        public ReactNativeHost getReactNativeHost() {
            return ((ReactApplication) ((Activity) getContext()).getApplication()).getReactNativeHost();
        }
        public ReactInstanceManager getReactInstanceManagerInner() {
            return getReactNativeHost().getReactInstanceManager();
        }
    }

    private static final String DEFAULT_COMPONENT_NAME = "moac_rn";

    /**
     * Falls back to "moac_rn" when there is no Bundle or it has no componentName string.
     */
    private String getComponentName(Bundle bundle) {
        String componentName = DEFAULT_COMPONENT_NAME;
        if (bundle != null) {
            componentName = bundle.getString("componentName", DEFAULT_COMPONENT_NAME);
        }
        return componentName;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }


    /**
     * Walks the touchable views in order. The first one whose visible global rectangle holds the
     * point wins at once. Otherwise the last one whose measured on-screen bounds hold it is kept,
     * and null means neither test matched.
     */
    private View getTouchTarget(ViewGroup view, int x, int y) {
        View target = null;
        ArrayList<View> touchableViews = view.getTouchables();
        for (View child : touchableViews) {
            if (isTouchPointGlobalInView(child, x, y)) {
                target = child;
                break;
            }
            if (isTouchPointLocationInView(child, x, y)) {
                target = child;
            }
        }
        return target;
    }

    /**
     * Uses only the clipped, visible part of the view, so a child cut off by its parent counts
     * only where it shows.
     */
    private boolean isTouchPointGlobalInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom;
    }


    /**
     * Uses the unclipped measured size from the on-screen position. Edges are inclusive: for left
     * 100 and width 50, both x 100 and x 150 count as inside.
     */
    private boolean isTouchPointLocationInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return left <= x && x <= right && top <= y && y <= bottom;
    }

    private View getChildView(ViewGroup view, int x, int y) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Only children whose native-id tag is a String starting with "touch_" can match. A
            // missing or non-String tag becomes an empty name, which never matches.
            String name = child.getTag(R.id.view_tag_native_id) instanceof String ? (String) child.getTag(R.id.view_tag_native_id) : "";
            if (isTouchPointGlobalInView(child, x, y) && name.startsWith("touch_")) {
                return child;
            }
            if (isTouchPointLocationInView(child, x, y) && name.startsWith("touch_")) {
                return child;
            }
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                return getChildView((ViewGroup) child, x, y);
            }
        }
        return null;
    }
}
