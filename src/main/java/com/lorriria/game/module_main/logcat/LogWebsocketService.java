/*
 * Runs as a started Service. onStartCommand opens one OkHttp websocket. Its onOpen starts a thread
 * that runs logcat for this process only and sends each line. Closing or failing the socket stops
 * the service, and onDestroy then closes the socket and kills the logcat process, which ends the
 * reading loop. Only one socket is opened per service instance.
 */
package com.lorriria.game.module_main.logcat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Remote debugging: streams this app's logcat to the websocket at extra "log_domain". The first
 * message is the extra "debug_key", then one message per log line, until the socket closes.
 */
public class LogWebsocketService extends Service {

    private WebSocket mWebSocket;
    private Process mLogcat;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String domain = intent == null ? null : intent.getStringExtra("log_domain");
        // A start without a domain does nothing, and a repeated start while a socket exists is
        // ignored, so no second socket is opened.
        if (TextUtils.isEmpty(domain) || mWebSocket != null) {
            // START_NOT_STICKY keeps the system from restarting the service with a null intent
            // after it is killed.
            return START_NOT_STICKY;
        }
        String debugKey = intent.getStringExtra("debug_key");
        mWebSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(domain).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(debugKey == null ? "" : debugKey);
                // Reading logcat blocks, so it runs on its own thread rather than on OkHttp's
                // listener thread.
                new Thread(() -> sendLogcat(webSocket)).start();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                stopSelf();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    private void sendLogcat(WebSocket webSocket) {
        try {
            // --pid limits output to this app's process; -v time puts a timestamp on each line.
            mLogcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(mLogcat.getInputStream()));
            String line;
            // send returns false once the socket is closing or its queue is full, which ends the
            // loop. readLine returning null ends it when logcat exits.
            while ((line = reader.readLine()) != null && webSocket.send(line)) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebSocket != null) {
            // 1000 is the websocket normal-closure status code.
            mWebSocket.close(1000, null);
        }
        if (mLogcat != null) {
            mLogcat.destroy();
        }
    }
}
