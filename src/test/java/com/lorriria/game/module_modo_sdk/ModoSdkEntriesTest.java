/*
 * Exercises the ModoSdk report, pay and share entry classes under the configuration that
 * MainActivity builds. The backend is an SdkBackend on a free port, with a temporary folder as its
 * CDN root. setUp points ModoContents.BASE_URL at it and rebuilds the login Retrofit so requests
 * reach it. It also clears Tracking.EVENTS and AppLog.EVENTS, which the report tests compare as
 * whole lists. Some tests install their own configuration and rely on setUp restoring the shared
 * one before the next test. Pay tests check both the callback results and what the backend
 * received.
 */
package com.lorriria.game.module_modo_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.AppLog;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_modo_sdk.bean.PayFinishBean;
import com.lorriria.game.module_pay.ModoPaySDK;
import com.lorriria.game.module_pay.R;
import com.lorriria.game.module_pay.webview.ModoPayWebViewActivity;
import com.reyun.tracking.sdk.Tracking;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModoSdkEntriesTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;
    private Activity game;

    /** The configuration MainActivity.initSdk builds and hands to ModoSdk.setConfiguration. */
    @Before
    public void configureAsMainActivity() throws Exception {
        ModoSdk.setConfiguration(new ModoSdkConfiguration.Builder()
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
        // Port 0 lets the system pick a free port; url() then gives the address that was actually
        // bound.
        backend = SdkBackend.start(0, cdn.getRoot());
        ModoContents.BASE_URL = backend.url();
        // The Retrofit client is rebuilt after BASE_URL changes so that it uses the new base.
        ModoLoginHttp.getInstance().reSetRetrofit();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void setUpRegistersTheReportModulesThroughReflection() {
        // Both fields are cleared first, so the non-null checks below can only pass if initialize
        // set them through the report modules.
        Tracking.appKey = null;
        AppLog.config = null;
        ModoSdk.initialize(RuntimeEnvironment.getApplication());

        assertNotNull(Tracking.appKey);
        assertNotNull(AppLog.config);
    }

    @Test
    public void accountCreateAndLevelReachReYunAndJuliang() {
        ModoSdkReportEntry.accountCreate("u42");
        ModoSdkReportEntry.roleLevelUp(12);

        // ReYun receives only the account registration, while Juliang receives both the
        // account_create event and the level update.
        assertEquals(Arrays.asList("setRegisterWithAccountID u42"), Tracking.EVENTS);
        assertEquals(Arrays.asList("account_create {\"account\":\"u42\"}", "onEventUpdateLevel 12"), AppLog.EVENTS);
    }

    @Test
    public void webPayReachesItsCallbackWithThePageResultPaidOrNot() throws Exception {
        // The token set here ends up in the pay URL, which payOnThePage checks for
        // "&token=token-1&".
        ModoUtil.setToken("token-1"); // as loginByAppId leaves it (ModoHelperTest)
        List<String> results = new ArrayList<>();
        ModoSdkPayEntry.WebviewPayCallback callback = new ModoSdkPayEntry.WebviewPayCallback() {
            @Override
            public void webviewPaySuccess(PayFinishBean payFinishBean) {
                results.add("success " + payFinishBean.orderName + " " + payFinishBean.orderAmount);
            }

            @Override
            public void webviewPayFail(PayFinishBean payFinishBean) {
                results.add("fail " + payFinishBean.orderStatus);
            }
        };

        payOnThePage(callback);
        // Setting the backend's private paid field makes the second run report paid; the first run
        // reports orderStatus -1.
        ReflectionHelpers.setField(backend, "paid", true);
        payOnThePage(callback);

        // The order matters: first the unpaid fail, then a success carrying the order name and the
        // amount.
        assertEquals(Arrays.asList("fail -1", "success Gems 6"), results);
    }

    /** MainActivity registers the old Google path at login; the store owns nothing, so no purchase reaches the server. */
    @Test
    public void theOldGooglePathAnswersUnpaid() throws Exception {
        // The field is cleared first, so that the waitFor below can only succeed once registerOld
        // has set it again.
        ReflectionHelpers.setStaticField(ModoPaySDK.class, "mGooglePlayUtil", null);
        ModoSdkPayEntry.registerOld(game, "app-1");
        assertTrue(GameHost.waitFor(() -> ReflectionHelpers.getStaticField(ModoPaySDK.class, "mGooglePlayUtil") != null));
        ModoSdkPayEntry.googlePay(game, game, "gem6", "order1");
        shadowOf(Looper.getMainLooper()).idle();

        // The order id is saved before the purchase. One RSA key request reaches the server, but
        // no Google success report does.
        assertEquals("order1", SPUtil.getInstance(game).getString("orderUuid"));
        assertEquals(1, backend.received("user/config/rsa/obtain").size());
        assertTrue(backend.received("pay/order/success/google").isEmpty());
    }

    @Test
    public void aSamsungPayAnswersUnpaidThroughTheModuleCallbackProxy() {
        // This configuration enables only the samsung pay module and replaces the one from setUp
        // for this test.
        ModoSdk.setConfiguration(new ModoSdkConfiguration.Builder()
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

        // The failure reaches the registered callback as one string with the error code and error
        // text on separate lines.
        assertEquals(Arrays.asList("failed ErrorCode : 1\nErrorString : Payment canceled"), results);
    }

    @Test
    public void shareIsOffSoNoShareStartsAndNoCallbackRuns() {
        List<String> results = new ArrayList<>();
        ModoSdkShareEntry.ShareICallback callback = recording(results);
        // Share is switched off in the setUp configuration, so neither call starts an activity or
        // calls back.
        ModoSdkShareEntry.showShareText(game, "SYSTEM", "title", "content", callback);
        ModoSdkShareEntry.showShareImage(game, "SYSTEM", null, "png", callback);

        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    /** Robolectric's gallery stores no image here (insertImage answers null), as without storage rights. */
    @Test
    public void aSystemImageShareTheGalleryCannotStoreFails() {
        // Only share is enabled here. The 1x1 bitmap gives the image path something to store.
        ModoSdk.setConfiguration(new ModoSdkConfiguration.Builder().enableShare(true).get());
        List<String> results = new ArrayList<>();
        ModoSdkShareEntry.showShareImage(game, "SYSTEM", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "png", recording(results));
        assertEquals(Arrays.asList("failed"), results);
    }

    /**
     * Builds a callback that appends "success" or "failed" to the given list each time it is
     * called.
     */
    private static ModoSdkShareEntry.ShareICallback recording(List<String> results) {
        return new ModoSdkShareEntry.ShareICallback() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void failed() {
                results.add("failed");
            }
        };
    }

    /**
     * The bridge's modoPay for the web pay module opens the page; Robolectric's WebView runs no
     * script, so the test fetches the page and does what its script does on load.
     */
    private void payOnThePage(ModoSdkPayEntry.WebviewPayCallback callback) throws Exception {
        // payByWebview builds a pay/init URL from the CP order id, openid, appid and the saved
        // token, and then starts the web page.
        ModoSdkPayEntry.payByWebview(game, "cp1", "open1", "app1", "Gems", "6", backend.url() + "notify",
                "sig", "1700000000", "gem6", "&imei=1", callback);
        Intent intent = shadowOf(game).getNextStartedActivity();
        String url = intent.getStringExtra(ModoPayWebViewActivity.URL);
        assertTrue(url, url.startsWith(backend.url() + "pay/init?cpOrderId=cp1&openid=open1&appid=app1"));
        assertTrue(url, url.contains("&token=token-1&"));
        // ARouter has to be initialized before the page activity is built.
        ARouter.init(RuntimeEnvironment.getApplication()); // as the app's start does
        ModoPayWebViewActivity page = Robolectric.buildActivity(ModoPayWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.pay_wb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        GameHost.runPayPage(web);
        // The page must have finished after each run, so the second pay starts from a closed page.
        assertTrue(page.isFinishing());
    }
}
