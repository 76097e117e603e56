/*
 * Drives the game's pay events through a started MainActivity under Robolectric and checks what
 * reaches the game, the backend and the Tracking and AppLog event lists. Setup records consent,
 * empties those static lists, sets the screenshot switch through the operator config and runs the
 * start from SplashActivity to the game. Teardown closes the host and clears IapHelper's static
 * sPaid flag, so a value set in one test does not carry into the next. payOnThePage is the shared
 * web pay path: send modoPay, find the pay WebView, play its page, then read the one message the
 * bridge sends back.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.GameHost;
import com.lorriria.game.module_modo_sdk.ModoSdk;
import com.lorriria.game.module_modo_sdk.ModoSdkConfiguration;
import com.lorriria.game.module_pay.R;
import com.reyun.tracking.sdk.Tracking;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The game's pay events through the real MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPayTest {
    /**
     * The game's order JSON. Its fields come back as camelCase parameters (cp1, open1, app1, Gems,
     * 6). Tests patch order_name and notify_url by plain string replacement, so the quoted values
     * "Gems" and "n" must each occur only once in this string.
     */
    private static final String ORDER = "{\"cp_order_id\":\"cp1\",\"openid\":\"open1\",\"appid\":\"app1\",\"order_name\":\"Gems\","
            + "\"order_amount\":\"6\",\"currency\":\"CNY\",\"notify_url\":\"n\",\"signature\":\"sig\",\"timestamp\":\"1700000000\",\"product_id\":\"gem6\"}";
    private GameHost host;

    @Before
    public void startAfterAnEarlierStart() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        // Tracking and AppLog keep their events in static lists that outlive each test instance,
        // so they are emptied before every start; the paid case later expects exactly one Tracking
        // entry.
        Tracking.EVENTS.clear();
        AppLog.EVENTS.clear();
        // The operator setting must be in place before startToGame, because the pay window is
        // later expected to carry FLAG_SECURE.
        host.operatorSets("{\"screenSwitch\":\"close\"}"); // no screenshots of the pay screen
        host.startToGame(SplashActivity.class);
    }

    @After
    public void stop() {
        host.close();
        // sPaid is static and the Samsung test sets it to true; resetting it here covers the case
        // where that test fails before its own reset.
        ReflectionHelpers.setStaticField(IapHelper.class, "sPaid", false);
    }

    /**
     * The game pays; the pay screen opens on the backend's page. Robolectric's WebView runs no
     * script, so the test fetches the page and does what its script does on load. Returns the
     * bridge's answer.
     */
    private JsonObject payOnThePage() throws Exception {
        // modoPay gives no answer at once; the result arrives later among the messages the engine
        // records.
        assertEquals(List.of(), host.send("modoPay", ORDER));
        assertEquals("ModoPayWebViewActivity", host.top());
        WebView web = host.newestScreen().findViewById(R.id.pay_wb);
        String url = shadowOf(web).getLastLoadedUrl();
        // The order fields travel as query parameters. The prefix check fixes their order up to
        // orderAmount, and the login token tk-1 must appear among the later parameters.
        assertTrue(url, url.startsWith(host.backend.url() + "pay/init?cpOrderId=cp1&openid=open1&appid=app1&orderName=Gems&orderAmount=6"));
        assertTrue(url, url.contains("&token=tk-1&"));
        // Counting the engine's messages before the page runs lets the method pick out exactly the
        // one answer the page produced, whatever came earlier.
        int before = host.engine.getSent().size();
        GameHost.runPayPage(web);
        // The step lets the bridge deliver the page's result; without it the count check below
        // would find nothing new.
        host.step();
        List<String[]> sent = host.engine.getSent();
        // Exactly one new message is allowed. It must carry the modoPay event and uk k1, and only
        // its data object is returned.
        assertEquals(before + 1, sent.size());
        JsonObject answer = JsonParser.parseString(sent.get(before)[1]).getAsJsonObject();
        assertEquals("modoPay", answer.get("event").getAsString());
        assertEquals("k1", answer.get("uk").getAsString());
        return answer.getAsJsonObject("data");
    }

    @Test
    public void modoPayOpensTheWebPayAndThePageResultReachesTheGameAndTheReports() throws Exception {
        // In the backend's default unpaid state the page reports a cancel: error code -1, and
        // nothing is reported to Tracking.
        JsonObject unpaid = payOnThePage();
        int flags = host.newestScreen().getWindow().getAttributes().flags;
        // Masking with FLAG_SECURE checks only that bit, whatever other window flags are set.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals("-1", unpaid.get("_error_code").getAsString());
        assertEquals("充值取消", unpaid.get("_error_message").getAsString());
        assertEquals(List.of(), Tracking.EVENTS);

        // Setting the backend's private paid field through reflection makes the next run of the
        // same page report success.
        ReflectionHelpers.setField(host.backend, "paid", true);
        JsonObject paid = payOnThePage();
        assertEquals("0", paid.get("_error_code").getAsString());
        assertEquals("充值成功", paid.get("_error_message").getAsString());
        assertEquals(1, Tracking.EVENTS.size());
        // The regexes accept any order id after the WO prefix, because the id is generated. The
        // amount is reported as 6.0 to Tracking but as 6 to AppLog.
        assertTrue(Tracking.EVENTS.get(0), Tracking.EVENTS.get(0).matches("setPayment WO\\w+ web CNY 6.0"));
        assertTrue(AppLog.EVENTS.toString(), AppLog.EVENTS.get(0).matches("onEventPurchase null Gems WO\\w+ 1 web CNY true 6"));
        // the old Google path was registered at login with the package's app id
        assertEquals(1, host.backend.received("user/config/rsa/obtain").size());
    }

    @Test
    public void anOrderNameWithSpacesAndAmpersandsAndANotifyUrlWithAQueryReachThePayPageWhole() throws Exception {
        // The name holds spaces and an ampersand, and the notify URL has its own ? and =. Sent
        // unencoded in a query, these would split or cut the values; the backend's parsed params
        // must still show them whole.
        host.send("modoPay", ORDER.replace("\"Gems\"", "\"60 Gems & more\"").replace("\"n\"", "\"https://cp.example/notify?game=1\""));
        // The page is played without reading its answer; only the request it makes to pay/init
        // matters here.
        GameHost.runPayPage(host.newestScreen().findViewById(R.id.pay_wb));
        JsonObject page = host.backend.received("pay/init").get(0).params;
        assertEquals("60 Gems & more", page.get("orderName").getAsString());
        assertEquals("https://cp.example/notify?game=1", page.get("notifyUrl").getAsString());
        assertEquals("6", page.get("orderAmount").getAsString());
    }

    @Test
    public void simulatePayAnswersTheButtonTheUserPressed() throws Exception {
        // Buttons and expected statuses pair up by index: positive answers 1, negative 0, exit -1.
        int[] buttons = {com.lorriria.game.library_base.R.id.btn_pos, com.lorriria.game.library_base.R.id.btn_neg,
                com.lorriria.game.library_base.R.id.btn_exit};
        String[] statuses = {"1", "0", "-1"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round sends a new simulatePay and takes the latest dialog, so the three buttons
            // are checked independently.
            assertEquals(List.of(), host.send("simulatePay", ORDER));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            List<String[]> sent = host.engine.getSent();
            // The newest message sent to the game must hold the status of the button just pressed.
            assertEquals(statuses[i], GameHost.data(sent.get(sent.size() - 1)[1]).get("status").getAsString());
        }
    }

    /** With the Samsung pay module the game's pay is an order on the backend, paid in the store and consumed. */
    @Test
    public void aSamsungPayMakesTheOrderAndConsumesThePaidPurchase() throws Exception {
        // Both MainActivity's static configuration and ModoSdk's are set before initSDK, so the
        // platform_samsung pay module is the one registered.
        MainActivity.configuration = new ModoSdkConfiguration.Builder().enablePay(true).addPayModule("platform_samsung").get();
        ModoSdk.setConfiguration(MainActivity.configuration);
        host.main().initSDK(); // registers the pay callback for the module, as at start
        // sPaid set to true lets the store purchase complete as paid. It is cleared again after
        // the success check and in teardown.
        ReflectionHelpers.setStaticField(IapHelper.class, "sPaid", true);

        assertEquals(List.of(), host.send("modoPay", ORDER));
        // The order, the store purchase and the success report complete over several steps. The
        // loop steps until the success call reaches the backend, giving up after 100 steps so the
        // asserts below fail instead of hanging.
        for (int i = 0; i < 100 && host.backend.received("pay/order/success/samsung").isEmpty(); i++) {
            host.step();
        }
        JsonObject order = host.backend.received("pay/order/init").get(0).params;
        assertEquals("cp1", order.get("cpOrderId").getAsString());
        assertEquals("6", order.get("orderAmount").getAsString());
        assertEquals("tk-1", order.get("token").getAsString());
        JsonObject success = host.backend.received("pay/order/success/samsung").get(0).params;
        // Only a non-empty purchaseId is required, since its value comes from the store.
        assertTrue(success.toString(), success.get("purchaseId").getAsString().length() > 0);
        // With sPaid cleared, an empty owned list shows the paid purchase was consumed.
        ReflectionHelpers.setStaticField(IapHelper.class, "sPaid", false);
        final boolean[] owned = {true};
        // The callback writes into a one-element array because a lambda can capture only
        // effectively final locals; the following step lets it run.
        IapHelper.getInstance(host.app).getOwnedList("all", (error, list) -> owned[0] = !list.isEmpty());
        host.step();
        assertFalse(owned[0]);
    }
}
