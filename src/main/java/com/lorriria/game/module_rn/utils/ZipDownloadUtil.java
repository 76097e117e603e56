/*
 * Fetches a URL with OkHttp off the main thread and writes the body to saveDir/fileName, creating
 * missing folders. Apart from a malformed URL, which fails at once on the calling thread, every
 * listener call is posted to the main looper. The listener gets onProgress whenever the whole
 * percent changes, then onSuccess with the written file. It gets onFailed instead for a network
 * error, a non-2xx status, an empty body or an I/O error.
 */
package com.lorriria.game.module_rn.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the game zip into a folder; the listener is called on the main thread.
 */
public class ZipDownloadUtil {

    public interface ZipDownloadListener {
        void onSuccess(File folder);

        void onFailed(Throwable e);

        void onProgress(int progress);
    }

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void download(String url, String saveDir, String fileName, ZipDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL; that failure reaches the listener directly, not through the handler.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed(e);
            return;
        }
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return and
                // the I/O error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // The status code goes into the message, e.g. a 404 answer gives "http
                        // 404".
                        Throwable e = new Throwable("http " + response.code());
                        mHandler.post(() -> listener.onFailed(e));
                        return;
                    }
                    File file = new File(saveDir, fileName);
                    // If the folder cannot be made, the FileOutputStream below throws, and the
                    // download ends in onFailed.
                    file.getParentFile().mkdirs();
                    // This is -1 when the server sends no length; progress then stays 0 until
                    // onSuccess.
                    long total = body.contentLength();
                    long cur = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            cur += len;
                            // Whole percent, computed in long so large files do not overflow: 4096
                            // of 10000 bytes gives 40.
                            int progress = total > 0 ? (int) (cur * 100 / total) : 0;
                            // Only a change is posted, so the main thread gets one call per
                            // percent step rather than one per 8 KB buffer.
                            if (progress != last) {
                                last = progress;
                                mHandler.post(() -> listener.onProgress(progress));
                            }
                        }
                    }
                    // Posted after both streams have closed, so the file is complete when
                    // onSuccess runs.
                    mHandler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    mHandler.post(() -> listener.onFailed(e));
                }
            }
        });
    }
}
