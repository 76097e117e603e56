/*
 * Stand-in for the APK expansion file libraries (zip_file / downloader), which no registry serves.
 * The store download service is not available here; expansion files are looked up in the app's
 * OBB directory, where only a file put there by hand would be found.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;

    /** With no store download service, there is never a download to start. */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                     Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        return NO_DOWNLOAD_REQUIRED;
    }
}
