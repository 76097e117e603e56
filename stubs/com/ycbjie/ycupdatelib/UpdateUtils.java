// Stand-in for YCUpdateLib's UpdateUtils (an APK update library that no registry serves). The
// stand-in UpdateFragment hands the download to the system, so nothing is kept to clear.
package com.ycbjie.ycupdatelib;

public class UpdateUtils {

    public static void clearDownload() {
    }
}
