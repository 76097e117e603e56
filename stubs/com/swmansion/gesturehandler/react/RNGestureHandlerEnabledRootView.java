// Stand-in for the React Native community package gesture-handler: its root view routes touches
// to JS gesture handlers, which cannot run here (React Native is a renderer with a JNI engine), so
// it is a plain ReactRootView.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
