/*
 * Holds native switches and timings as public fields; unset booleans read false and unset ints
 * read 0.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class NativeConfigBean implements Serializable {

    public boolean androidBtnBack;
    public boolean isShowLoginLog;
    public boolean showFPS;
    public int fpsLogTime;
    public int loadingTimeout;
    public boolean clearCache;
    public boolean disableNativeRender;
}
