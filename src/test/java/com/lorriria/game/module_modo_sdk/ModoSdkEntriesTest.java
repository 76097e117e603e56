package com.lorriria.game.module_modo_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.AppLog;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.module_modo_sdk.bean.PayFinishBean;
import com.lorriria.game.module_pay.R;
import com.lorriria.game.module_pay.webview.ModoPayWebViewActivity;
import com.reyun.tracking.sdk.Tracking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModoSdkEntriesTest {
    private Activity game;

    /** The configuration MainActivity.initSdk builds and hands to ModoSdk.setConfiguration. */
    @Before
    public void configureAsMainActivity() {
        new ModoSdkEntry().setSdkConfiguration(new ModoSdkConfiguration.Builder()
                .enableAd(false)
                .enableLogin(true)
                .enablePay(true)
                .addPayModule("platform_webview")
                .enableReport(true)
                .addReportModule("platform_reyun")
                .addReportModule("platform_juliang")
                .enableShare(false)
                .addShareModule("platform_facebook")
                .get());
        Tracking.EVENTS.clear();
        AppLog.EVENTS.clear();
        ModoContents.BASE_URL = "http://127.0.0.1:8080/";
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void setUpRegistersTheReportModulesThroughReflection() {
        Tracking.appKey = null;
        AppLog.config = null;
        ModoSdkReportEntry.init(RuntimeEnvironment.getApplication());

        assertNotNull(Tracking.appKey);
        assertNotNull(AppLog.config);
    }

    @Test
    public void accountCreateAndLevelReachReYunAndJuliang() {
        ModoSdkReportEntry.accountCreate("u42");
        ModoSdkReportEntry.roleLevelUp(12);

        assertEquals(Arrays.asList("setRegisterWithAccountID u42"), Tracking.EVENTS);
        assertEquals(Arrays.asList("account_create {\"account\":\"u42\"}", "onEventUpdateLevel 12"), AppLog.EVENTS);
    }

    @Test
    public void webPayReachesItsCallbackWithThePageResultAndACancelReachesTheFailure() throws Exception {
        List<String> results = new ArrayList<>();
        ModoSdkPayEntry.WebviewPayCallback callback = new ModoSdkPayEntry.WebviewPayCallback() {
            @Override
            public void webviewPaySuccess(PayFinishBean payFinishBean) {
                results.add("success " + payFinishBean.orderId + " " + payFinishBean.orderAmount);
            }

            @Override
            public void webviewPayFail(PayFinishBean payFinishBean) {
                results.add("fail " + payFinishBean.orderStatus);
            }
        };

        ModoPayWebViewActivity page = openPayPage(callback);
        callPageJs(page, "payFinish", "{\"orderStatus\":\"0\",\"orderId\":\"A1\",\"orderAmount\":\"6\"}");
        assertTrue(page.isFinishing());
        callPageJs(openPayPage(callback), "closePay");

        assertEquals(Arrays.asList("success A1 6", "fail -1"), results);
    }

    @Test
    public void aSamsungPayAnswersUnpaidThroughTheModuleCallbackProxy() {
        new ModoSdkEntry().setSdkConfiguration(new ModoSdkConfiguration.Builder()
                .enablePay(true).addPayModule("platform_samsung").get());
        List<String> results = new ArrayList<>();
        ModoSdkPayEntry.register(game, new ModoSdkPayEntry.PayICallback() {
            @Override
            public void success(String msg) {
                results.add("success " + msg);
            }

            @Override
            public void failed(String msg) {
                results.add("failed " + msg);
            }
        });
        ModoSdkPayEntry.pay("gem6", "s1", "order1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed ErrorCode : 1\nErrorString : Payment canceled"), results);
    }

    @Test
    public void shareIsOffSoNoShareStartsAndNoCallbackRuns() {
        List<String> results = new ArrayList<>();
        ModoSdkShareEntry.ShareICallback callback = new ModoSdkShareEntry.ShareICallback() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void failed() {
                results.add("failed");
            }
        };
        ModoSdkShareEntry.showShareText(game, "SYSTEM", "title", "content", callback);
        ModoSdkShareEntry.showShareImage(game, "SYSTEM", null, "png", callback);

        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    /** The bridge's modoPay for the web pay module; then the page opens as the intent asks. */
    private ModoPayWebViewActivity openPayPage(ModoSdkPayEntry.WebviewPayCallback callback) {
        ModoSdkPayEntry.payByWebview(game, "cp1", "open1", "app1", "Gems", "6", "http://127.0.0.1:8080/notify",
                "sig", "1700000000", "gem6", "&imei=1", callback);
        Intent intent = shadowOf(game).getNextStartedActivity();
        String url = intent.getStringExtra(ModoPayWebViewActivity.URL);
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/pay/init?cpOrderId=cp1&openid=open1&appid=app1"));
        ARouter.init(RuntimeEnvironment.getApplication()); // as the app's start does
        ModoPayWebViewActivity page = Robolectric.buildActivity(ModoPayWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.pay_wb)).getLastLoadedUrl());
        return page;
    }

    /** What the page's script does: window.androidJs.method(args). */
    private void callPageJs(ModoPayWebViewActivity page, String method, String... args) throws Exception {
        Object js = shadowOf((WebView) page.findViewById(R.id.pay_wb)).getJavascriptInterface("androidJs");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = js.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(js, (Object[]) args);
    }
}
