/*
 * Stand-in for the APK expansion file libraries (zip_file / downloader), which no registry serves.
 * The store download service is not available here; expansion files are looked up in the app's
 * OBB directory, where only a file put there by hand would be found.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /** Paths of the main and patch expansion files of these versions that exist; empty when none does. */
    public static String[] getAPKExpansionFiles(Context context, int mainVersion, int patchVersion) {
        List<String> files = new ArrayList<>();
        if (mainVersion > 0) {
            addIfExists(context, files, Helpers.getExpansionAPKFileName(context, true, mainVersion));
        }
        if (patchVersion > 0) {
            addIfExists(context, files, Helpers.getExpansionAPKFileName(context, false, patchVersion));
        }
        return files.toArray(new String[0]);
    }

    private static void addIfExists(Context context, List<String> files, String fileName) {
        File file = new File(context.getObbDir(), fileName);
        if (file.isFile()) {
            files.add(file.getPath());
        }
    }
}
