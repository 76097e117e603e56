// Stand-in for ByteDance's Hume channel reader, which no registry serves. The real one reads a
// channel written into the APK's signing block; no such channel is written into this build, so
// the channel is empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "stand-in";
    }
}
