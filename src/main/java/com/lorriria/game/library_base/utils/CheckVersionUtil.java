/*
 * As an AsyncTask, it fetches the English Play Store page for this package on a background thread,
 * pulls the first dotted version string out of the raw page with a regex, and reports it to the
 * callback on the main thread in onPostExecute. Any network or parse failure ends in
 * getVersionFailure.
 */
package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version of this app published on Google Play from its store page.
 */
public class CheckVersionUtil extends AsyncTask<Void, Void, String> {
    /**
     * Matches a version in triple brackets such as [[["2.10.4"]], capturing 2.10.4; at least one
     * dot is required, so a bare "5" never matches.
     */
    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    public interface OnVersionCallBack {
        void getVersionSuccess(String version);

        void getVersionFailure();
    }

    private final String mPackageName;
    private final OnVersionCallBack mCallBack;

    public CheckVersionUtil(Context context, OnVersionCallBack callBack) {
        // Only the package name is kept, not the context.
        mPackageName = context.getPackageName();
        mCallBack = callBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("https://play.google.com/store/apps/details?id=" + mPackageName + "&hl=en").openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            StringBuilder page = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are joined without separators, so a match split across lines in the
                    // source still forms one string.
                    page.append(line);
                }
            }
            Matcher m = VERSION.matcher(page);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String version) {
        if (version != null) {
            mCallBack.getVersionSuccess(version);
        } else {
            mCallBack.getVersionFailure();
        }
    }
}
