/*
 * Uses one static OkHttp client to download a URL asynchronously and stream the body into
 * savePath. Each call reports once to its listener, with either onSuccess or onFailed and a
 * message. A malformed URL is reported on the caller's thread; every other outcome is reported on
 * OkHttp's thread.
 */
package com.lorriria.game.module_main.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves an image from the network to a file; the listener is called on the download thread.
 */
public class ImageDownloader {

    public interface DownloadListener {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    /**
     * Shared so every download reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    public static void downloadImage(String url, String savePath, DownloadListener listener) {
        Request request;
        try {
            // The builder throws for a malformed or non-http URL.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed(e.getMessage());
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailed("http " + response.code());
                        return;
                    }
                    // An existing file is overwritten. A failure mid-copy leaves a partial file
                    // and reports onFailed.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(savePath))) {
                        // Copies in 8 KB chunks; read returns -1 at the end of the stream.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onFailed(e.getMessage());
                }
            }
        });
    }
}
