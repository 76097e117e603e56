// Stand-in for React Native 0.6x (a renderer with a JNI engine that cannot run here): the
// ReactContext that ReactInstanceManager creates on the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context);
    }
}
