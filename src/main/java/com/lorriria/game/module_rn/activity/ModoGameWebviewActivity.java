/*
 * Loads one url from its intent into a full-screen WebView with JavaScript and DOM storage on.
 * ModoConversationWebviewActivity reuses this class and its EXTRA_URL key for the customer-service
 * page.
 */
package com.lorriria.game.module_rn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a web page of the game (openUrl with external false) inside the app; the back key goes
 * back in the page history first.
 */
public class ModoGameWebviewActivity extends Activity {

    protected static final String EXTRA_URL = "url";
    private WebView mWebView;

    /**
     * This open needs an Activity, so the intent gets no NEW_TASK flag, unlike the subclass's
     * Context open.
     */
    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, ModoGameWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links load inside this WebView instead of in an external
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it does not outlive the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
