/*
 * Each returnBitMap call starts its own thread for one HTTP fetch and decode, then posts the
 * outcome back through a main-looper handler, so the callback runs on the UI thread.
 */
package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on a worker thread and hands the bitmap (or the error) to the main thread.
 */
public class BitMapUtil {

    /**
     * Success gets a non-null bitmap; fail gets a message, both on the main thread.
     */
    public interface BitmapCallBack {
        void success(Bitmap bitmap);

        void fail(String error);
    }

    public void returnBitMap(Context context, final String url, final BitmapCallBack callBack) {
        // Bound to the main looper, not the caller's, so returnBitMap can be called from any
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are 10 * 1000 = 10000 ms, so a stalled server fails the
                    // request after about ten seconds per phase.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    // decodeStream returns null for bytes that are not an image, which becomes the
                    // "decode error" message.
                    error = bitmap == null ? "decode error" : null;
                } catch (Exception e) {
                    // toString keeps the exception class name, e.g. a timeout yields a
                    // java.net.SocketTimeoutException message.
                    error = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Bitmap result = bitmap;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.success(result);
                        } else {
                            callBack.fail(msg);
                        }
                    }
                });
            }
        }).start();
    }
}
