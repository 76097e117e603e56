/*
 * Stand-in for the APK expansion file libraries (zip_file / downloader), which no registry serves.
 * The store download service is not available here; expansion files are looked up in the app's
 * OBB directory, where only a file put there by hand would be found.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The download service an app subclasses; with no store to download from, it does nothing. */
public abstract class DownloaderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
