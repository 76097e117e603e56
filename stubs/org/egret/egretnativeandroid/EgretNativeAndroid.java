// Stand-in for the Egret native engine (a GL game engine that no registry serves). It runs no game:
// it keeps the interfaces the app registers with setExternalInterface, so that a run can act as the
// game through callInterface(name, message), records what the app sends back with
// callExternalInterface (getSent), the URL initialize started on (getUrl) and whether it is paused
// or exited.
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean useCutout;
        public boolean immersiveMode;
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    public final Config config = new Config();

    private final Context mContext;
    private final Map<String, INativePlayer.INativeInterface> mInterfaces = new HashMap<>();
    private final List<String[]> mSent = new ArrayList<>();
    private FrameLayout mRootLayout;
    private String mUrl;
    private boolean mPaused;
    private boolean mExited;

    public EgretNativeAndroid(Context context) {
        mContext = context;
    }

    /** The engine draws with OpenGL ES 2.0; true when the device reports that version or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        mUrl = url;
        mRootLayout = new FrameLayout(mContext);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return mRootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        mInterfaces.put(name, callback);
    }

    /** App -> game message. */
    public void callExternalInterface(String name, String value) {
        mSent.add(new String[]{name, value});
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void exitGame() {
        mExited = true;
    }

    /** Game -> app message, as the game would send it; false when nothing is registered under name. */
    public boolean callInterface(String name, String message) {
        INativePlayer.INativeInterface callback = mInterfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /** Every callExternalInterface call so far, in order, as {name, value}. */
    public List<String[]> getSent() {
        return mSent;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isExited() {
        return mExited;
    }
}
