/*
 * Stand-in for the APK expansion file libraries (zip_file / downloader), which no registry serves.
 * The store download service is not available here; expansion files are looked up in the app's
 * OBB directory, where only a file put there by hand would be found.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

    /** "main" or "patch", the version and the package, as the store names expansion files. */
    public static String getExpansionAPKFileName(Context context, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
    }

    /** True when the file is in the OBB directory with exactly this size; a mismatch may delete it. */
    public static boolean doesFileExist(Context context, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(context.getObbDir(), fileName);
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }
}
