/*
 * Hosts a web payment page in a WebView, started with the page URL as an extra, and reports the
 * page's outcome back to the SDK. The page calls the androidJs bridge, where payFinish and
 * closePay turn its JSON into a PayFinishBean, pass it by reflection to
 * ModoSdkPayEntry.payByWebviewFinish, and close the activity. Payment-app links are handed to
 * external activities, while other navigations stay in the WebView with a Referer header.
 */
package com.lorriria.game.module_pay.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.library_base.bean.pay.PayFinishBean;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_pay.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ModoPayWebViewActivity extends BaseActivity {
    private WebView pay_wb;

    public static final String URL = "url";
    private String mUrl;

    public static void show(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ModoPayWebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.modo_activity_pay_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // When the stored "enableScreenShot" preference is "close", FLAG_SECURE blocks screenshots
        // and screen recording of the payment page.
        if ("close".equals(SPUtil.getInstance(this).getString("enableScreenShot"))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mUrl = getIntent().getStringExtra(URL);
        pay_wb = findViewById(R.id.pay_wb);

        // With an empty URL no client, bridge or settings are set up, and onResume also skips
        // loading, so the page stays blank.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showMsg(this,"地址不能为空");
            return;
        }

        pay_wb.setWebViewClient(new MyWebViewClient());
        pay_wb.setWebChromeClient(new WebChromeClient());
        // The page reaches the AndroidJs methods through the object named androidJs, which needs
        // JavaScript enabled below.
        pay_wb.addJavascriptInterface(new AndroidJs(), "androidJs");
        WebSettings webSettings = pay_wb.getSettings();
        webSettings.setUseWideViewPort(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        //设置js
        webSettings.setJavaScriptEnabled(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //禁止文字缩放
        webSettings.setTextZoom(100);
        //禁止保存密码
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        // The URL is loaded on every resume, so coming back from an external payment app reloads
        // the page from the start.
        if (null != pay_wb && !TextUtils.isEmpty(mUrl)) {
            pay_wb.loadUrl(mUrl);
        }
        if (null != pay_wb) {
            pay_wb.resumeTimers();
        }
    }

    // start Alipay activity
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME also parses intent: style URIs, and adding BROWSABLE while
            // clearing the component sends the launch to activities that accept browser links; if
            // nothing handles it, the error is only logged.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
            Log.d("alipay", "start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("alipay", "error " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the page run its pageClose() script before the activity is torn down.
        pay_wb.loadUrl("javascript:pageClose()");
        super.onDestroy();

    }

    private void setResult(String result){
        try {
            // The SDK entry class is looked up by name at run time, so this module needs no
            // compile-time dependency on it; if the class or static method is absent, the stack
            // trace is printed and the result is dropped.
            Class<?> sdkHandleClass = Class.forName("com.lorriria.game.module_modo_sdk.ModoSdkPayEntry");
            Method finishMethod = sdkHandleClass.getMethod("payByWebviewFinish", String.class);
            finishMethod.invoke(null, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // WeChat pay and Alipay scheme links are launched outside the WebView, and returning
            // true stops the WebView from trying to open them itself.
            if (url.startsWith("weixin://wap/pay?")
                    || url.startsWith("alipays://")) {
                startAlipayActivity(url);
                return true;
            }
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://official.example");
            // Every other URL is loaded again by hand with a fixed Referer header, and returning
            // true cancels the WebView's own load without that header.
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }

    class AndroidJs {

        //支付结束回调
        @SuppressLint("LogNotTimber")
        @JavascriptInterface
        public void payFinish() {
            // Closes without calling setResult, so the SDK gets no result on this path.
            finish();
        }

        //支付结束回调
        @SuppressLint("LogNotTimber")
        @JavascriptInterface
        public void payFinish(String jsonString) {
            Log.i("TAG", "pay finish:" + jsonString);
            try{
                // Passing the data through PayFinishBean keeps only the fields the bean declares,
                // and JSON that fails to parse sends a bean with orderStatus "-2" instead.
                PayFinishBean payFinishBean = new Gson().fromJson(jsonString,PayFinishBean.class);
                setResult(new Gson().toJson(payFinishBean));
            }catch (Exception e){
                PayFinishBean payFinishBean = new PayFinishBean();
                payFinishBean.orderStatus = "-2";
                setResult(new Gson().toJson(payFinishBean));
                Log.e("TAG","post payData fail");
            }
            finish();
        }

        @JavascriptInterface
        public void closePay(String jsonString) {
            Log.e("TAG", "close pay :" + jsonString);
            try{
                PayFinishBean payFinishBean = new Gson().fromJson(jsonString,PayFinishBean.class);
                setResult(new Gson().toJson(payFinishBean));
            }catch (Exception e){
                PayFinishBean payFinishBean = new PayFinishBean();
                payFinishBean.orderStatus = "-2";
                setResult(new Gson().toJson(payFinishBean));
                Log.e("TAG","post payData fail");
            }
            finish();
        }

        @JavascriptInterface
        public void closePay() {
            // With no JSON from the page, a bean with orderStatus "-1" is reported.
            PayFinishBean payFinishBean = new PayFinishBean();
            payFinishBean.orderStatus = "-1";
            setResult(new Gson().toJson(payFinishBean));
            finish();
        }
    }
}
