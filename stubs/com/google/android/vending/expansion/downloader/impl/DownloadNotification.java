/*
 * Stand-in for the APK expansion file libraries (zip_file / downloader), which no registry serves.
 * The store download service is not available here; expansion files are looked up in the app's
 * OBB directory, where only a file put there by hand would be found.
 */
package com.google.android.vending.expansion.downloader.impl;

public class DownloadNotification {
    /** Id of the download progress notification. */
    public static final int NOTIFICATION_ID = 0x0B0B;
}
