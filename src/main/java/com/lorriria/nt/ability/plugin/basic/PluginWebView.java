/*
 * Shows a web page either as a full-screen activity or as a sized dialog over the calling
 * activity, chosen by open() from whether dialog options are given. Both hosts build their WebView
 * the same way: MyWebViewClient hands payment-scheme and .apk links to other apps,
 * MyWebChromeClient starts file pickers, and AndroidJs lets the page close its host. File-picker
 * callbacks and the list of open dialogs live in static fields shared by every host. Picker
 * results come back through onActivityResult of the activity handed to the chrome client, and only
 * this class's override reads them. The page hears about the back key and about closing through
 * the JavaScript functions physicalButtonEvent and pageClose.
 */
package com.lorriria.nt.ability.plugin.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorriria.modolibrary.R;
import com.lorriria.util.Android5497Util;
import com.lorriria.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PluginWebView extends Activity {

    /**
     * Intent extra keys written by open() and read back by init(); both sides must use the same
     * strings.
     */
    private final static String URL = "url";
    private final static String TO_INTERCEPTBACKBUTTON = "toInterceptBackButton";
    private final static String HEADERS = "headers";
    private WebView mWebView;
    private String mUrl;
    private boolean mToInterceptBackButton;
    /**
     * Extra HTTP headers for the first load; null means a plain loadUrl without them.
     */
    private HashMap<String, String> mHeader;

    /**
     * With dlg null, this activity starts with url, flag and headers as extras; otherwise a
     * WebViewDialog is shown and then loaded. Because show() runs before loadUrl, the dialog is in
     * mWebViewDialogs briefly with a null id. plugin and id only reach the dialog path, so
     * closeWebview and the webviewClosed event apply to dialogs alone.
     */
    public static void open(Activity activity, PluginAdapter_basic plugin, String id, String url, boolean toInterceptBackButton, Plugin_basic.Opt_openWebview.Dlg dlg, HashMap<String, String> headers) {
        // Any upload callback still waiting from an earlier page is dropped here without being
        // answered.
        uploadMessage = null;
        mUploadMessage = null;
        if (dlg == null) {
            Intent intent = new Intent();
            intent.setClass(activity, PluginWebView.class);
            intent.putExtra(URL, url);
            intent.putExtra(TO_INTERCEPTBACKBUTTON, toInterceptBackButton);
            intent.putExtra(HEADERS, headers);
            activity.startActivity(intent);
        } else {
            WebViewDialog webViewDialog = new WebViewDialog(activity);
            webViewDialog.show();
            webViewDialog.loadUrl(plugin, id, url, toInterceptBackButton, dlg, headers);
        }
    }

    /**
     * Dismisses every open dialog whose id equals the given id, so duplicate ids close together;
     * the full-screen activity is never matched. With no dialogs open, the list is created empty
     * and nothing happens.
     */
    public static void close(Context context, PluginAdapter_basic plugin, String id) {
        if (mWebViewDialogs == null) {
            mWebViewDialogs = new ArrayList<>();
        }
        // dismiss() removes the dialog from the list, so iterate over a copy
        for (WebViewDialog dialog : new ArrayList<>(mWebViewDialogs)) {
            if (dialog.id.equals(id)) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WebViewDialog inflates this same layout and finds llClose and webView in it too.
        setContentView(R.layout.plugin_pay_web);
        init();
    }

    private void init() {
        mUrl = getIntent().getStringExtra(URL);
        mToInterceptBackButton = getIntent().getBooleanExtra(TO_INTERCEPTBACKBUTTON, false);
        // The map was stored with putExtra as a Serializable HashMap, hence the cast; a missing
        // extra gives null.
        mHeader = (HashMap<String, String>) getIntent().getSerializableExtra(HEADERS);
        LinearLayout llClose = findViewById(R.id.llClose);
        llClose.setOnClickListener(v -> finish());

        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new MyWebViewClient(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this));
        // The same bridge is exposed under two names so pages using either can call close(), which
        // here finishes the activity because no dialog is given.
        mWebView.addJavascriptInterface(new AndroidJs(this), "androidJs");
        mWebView.addJavascriptInterface(new AndroidJs(this), "customerJs");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Keeps page text at 100 percent whatever the system font size, in line with
        // getResources() below.
        webSettings.setTextZoom(100);
        if (mHeader != null) {
            mWebView.loadUrl(mUrl, mHeader);
        } else {
            mWebView.loadUrl(mUrl);
        }
        Android5497Util.assistActivity(this);
    }

    /**
     * Parses the URL as an intent: URI and starts it. Adding CATEGORY_BROWSABLE and clearing the
     * component makes resolution go through the intent filters of browsable activities instead of
     * a class named in the URL. A failure, such as no app to handle it, is only logged; the
     * WebView has already been told not to load the URL.
     */
    private static void startPayActivity(Activity activity, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            activity.startActivity(intent);
            Log.d("pay", "start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("pay", "error " + e.getMessage());
        }
    }

    /**
     * Hands the link to another app through ACTION_VIEW so the file is fetched outside this
     * WebView; failures are only logged.
     */
    private static void startDownloads(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            Log.d("download", "start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("download", "error " + e.getMessage());
        }
    }

    public static class MyWebChromeClient extends WebChromeClient {
        private Activity mActivity;

        public MyWebChromeClient(Activity mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * WebView calls these openFileChooser variants by name rather than through an override.
         * All three store the single-Uri callback and open an any-type picker with request code
         * FILECHOOSER_RESULTCODE.
         */
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only one array callback can be pending; an older one is answered with null first so
            // its page stops waiting.
            if (PluginWebView.uploadMessage != null) {
                PluginWebView.uploadMessage.onReceiveValue(null);
                PluginWebView.uploadMessage = null;
            }
            PluginWebView.uploadMessage = filePathCallback;
            // Builds a picker intent from the page's file input parameters.
            Intent intent = fileChooserParams.createIntent();
            try {
                mActivity.startActivityForResult(intent, REQUEST_SELECT_FILE);
                return true;
            } catch (ActivityNotFoundException e) {
                // Clearing the field and returning false tells WebView no chooser was shown.
                PluginWebView.uploadMessage = null;
                Toast.makeText(mActivity.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    public static class MyWebViewClient extends WebViewClient {
        private Activity mActivity;

        public MyWebViewClient(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://")) {
                startPayActivity(mActivity, url);
                return true;
            }
            if (url.startsWith("http") && url.endsWith(".apk")) {
                startDownloads(mActivity, url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Holding a dialog, close() dismisses only that dialog; without one it finishes the activity.
     */
    public static class AndroidJs {
        private Activity activity;
        private Dialog dialog;

        public AndroidJs(Activity activity) {
            this.activity = activity;
        }

        public AndroidJs(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @JavascriptInterface
        public void close() {
            if (null != dialog) {
                // JavaScript interface methods are called off the UI thread, so the dismiss is
                // posted to it.
                activity.runOnUiThread(dialog::dismiss);
            } else if (null != activity) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With interception on, the first back press is sent to the page's physicalButtonEvent and
        // consumed, so the activity stays open until the page closes it. Auto-repeated events
        // (repeat count above 0) and other keys get default handling.
        if (mToInterceptBackButton) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                mWebView.loadUrl("javascript:physicalButtonEvent()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // WebView timers are shared by the whole process; resuming here restarts them if any
            // host paused them.
            mWebView.resumeTimers();
        }
    }

    /**
     * Request codes tell onActivityResult which callback to answer: 100 for the array callback
     * from onShowFileChooser, 2 for the single-Uri callback from openFileChooser.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    public static ValueCallback<Uri[]> uploadMessage;
    /**
     * Dialogs currently showing, created on first use by show(), dismiss() or close().
     */
    public static ArrayList<WebViewDialog> mWebViewDialogs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled picker or a missing intent answers with null, which still ends the
            // page's wait.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE) {
            // parseResult exists from API 21 on; below that this branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadMessage == null) {
                    return;
                }
                // parseResult gives null on cancel and the chosen Uris otherwise; the field is
                // cleared so the next chooser starts fresh.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        }
    }

    /**
     * Pending single-Uri callback from openFileChooser, shared statically like uploadMessage.
     */
    private static ValueCallback<Uri> mUploadMessage;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources() resets the scale to 1 before the framework applies the new
        // configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is set back to 1; locale, orientation and the other fields
        // of the resource configuration are kept. Text here then ignores the user's font size
        // setting.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration(res.getConfiguration());
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // Lets the page run its pageClose handler before the activity is torn down.
        mWebView.loadUrl("javascript:pageClose()");
        super.onDestroy();
    }

    /**
     * A WebView in a dialog over the calling activity, kept in mWebViewDialogs from show() to
     * dismiss() so close() can find it by id.
     */
    public static class WebViewDialog extends Dialog {
        public String id;
        private boolean toInterceptBackButton;
        private WebView webView;
        private PluginAdapter_basic plugin;
        /**
         * Maps each accepted dlg.align string to a gravity.
         */
        private Map<String, Integer> aligns;

        public WebViewDialog(Activity activity) {
            super(activity, R.style.StyleFullDialog);
            init(activity);
        }

        private void init(Activity activity) {
            aligns = new HashMap<>();
            aligns.put("bottom", Gravity.BOTTOM);
            aligns.put("center", Gravity.CENTER);
            aligns.put("top", Gravity.TOP);

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.plugin_pay_web, null);

            LinearLayout llClose = view.findViewById(R.id.llClose);
            llClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            webView = view.findViewById(R.id.webView);
            webView.setWebViewClient(new MyWebViewClient(activity));
            webView.setWebChromeClient(new MyWebChromeClient(activity));
            // Passing this dialog makes close() from the page dismiss only the dialog and leave
            // the activity open.
            webView.addJavascriptInterface(new AndroidJs(activity, this), "androidJs");
            webView.addJavascriptInterface(new AndroidJs(activity, this), "customerJs");
            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setTextZoom(100);
            Android5497Util.assistActivity(activity);
            Window window = getWindow();
            if (window != null) {
                window.setContentView(view);
                // A transparent background and match-parent layout let the page fill the window
                // until loadUrl sizes it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                // Without a window there is nothing to show, so the dialog dismisses itself at
                // once.
                dismiss();
            }

            this.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (webView != null) {
                        // Restarts WebView timers, shared by every WebView in the process, each
                        // time the dialog appears.
                        webView.resumeTimers();
                    }
                }
            });
        }

        /**
         * Records id, plugin and the interception flag, sizes and places the window from dlg, then
         * loads the page. Width and height are fractions of the device size: on a 1080 x 2340
         * screen, width 0.9 and height 0.5 give 972 x 1170.
         */
        private void loadUrl(PluginAdapter_basic plugin, String id, String url, boolean toInterceptBackButton, Plugin_basic.Opt_openWebview.Dlg dlg, HashMap<String, String> headers) {
            this.id = id;
            this.plugin = plugin;
            this.toInterceptBackButton = toInterceptBackButton;
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.width = (int) (DeviceUtil.deviceWidth(getContext()) * dlg.width);
                    params.height = (int) (DeviceUtil.deviceHeight(getContext()) * dlg.height);
                }
                // Center is the default. An align not in aligns gets null from the map, whose
                // unboxing throws and is caught, so the dialog stays centered.
                getWindow().setGravity(Gravity.CENTER);
                if (!TextUtils.isEmpty(dlg.align)) {
                    try {
                        getWindow().setGravity(aligns.get(dlg.align));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // cancelable false keeps both the back key and outside touches from closing the
            // dialog.
            setCancelable(dlg.cancelable);
            setCanceledOnTouchOutside(dlg.cancelable);
            if (headers != null) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (toInterceptBackButton) {
                // Same rule as the activity: the first back press goes to physicalButtonEvent and
                // is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    webView.loadUrl("javascript:physicalButtonEvent()");
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void show() {
            super.show();
            if (mWebViewDialogs == null) {
                mWebViewDialogs = new ArrayList<>();
            }
            // Added after super.show() so close() can find the dialog by its id.
            mWebViewDialogs.add(this);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mWebViewDialogs == null) {
                mWebViewDialogs = new ArrayList<>();
            }
            // After removal the page is told through pageClose, then webviewClosed carrying the id
            // is emitted. The event is skipped when no plugin was set, as when init dismisses the
            // dialog before loadUrl runs.
            mWebViewDialogs.remove(this);
            webView.loadUrl("javascript:pageClose()");
            if (plugin != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("id", id);
                plugin.emit("webviewClosed", data);
            }
        }
    }
}
