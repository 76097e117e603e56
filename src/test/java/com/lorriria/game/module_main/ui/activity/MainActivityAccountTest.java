/*
 * Runs the real MainActivity inside GameHost against its local backend and sends it the game's
 * account, role, analytics and share events. Each test checks what the game gets back, which
 * screens open, what the stub analytics SDKs record in their static EVENTS lists, and which
 * requests reach the backend. Setup gives consent and clears those lists so each test sees only
 * its own events. It then starts to the game and sends doJsReady. Reports to the backend leave
 * through a queue, so assertions on them go through waitFor, which keeps stepping the host until
 * the condition holds or time runs out.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.gravity.GravityEngineHelper;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.widget.floatingview.FloatingView;
import com.reyun.tracking.sdk.Tracking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Account, role, analytics and share events of the game, through the real MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAccountTest {
    private GameHost host;

    @Before
    public void startAfterAnEarlierStart() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        Tracking.EVENTS.clear();
        AppLog.EVENTS.clear();
        FirebaseAnalytics.EVENTS.clear();
        host.startToGame(MainActivity.class);
        host.send("doJsReady", "{}");
    }

    @After
    public void stop() {
        host.close();
        // The isFBBind flag set in one test lives in shared preferences, which outlast the host.
        // It is blanked here so that modoQueryBound in a later test starts with no answer.
        SPUtil.getInstance(host.app).putString("isFBBind", "");
    }

    /**
     * Requires exactly one answer, printing all of them on failure, and reads data.status from it
     * through GameHost.data.
     */
    private static String status(List<String> answers) {
        assertEquals(answers.toString(), 1, answers.size());
        return GameHost.data(answers.get(0)).get("status").getAsString();
    }

    /**
     * The engine records each outgoing message as a pair whose element 1 is the payload. This
     * returns the body of the latest message sent to the game.
     */
    private String lastSent() {
        List<String[]> sent = host.engine.getSent();
        return sent.get(sent.size() - 1)[1];
    }

    private boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the host with step() rather than sleeping, so posted work and queued
        // sends get to run. The 20 s limit covers two send periods.
        long end = System.currentTimeMillis() + 20000; // the report queue sends every 10 s
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.step();
        }
        // Checks again after the loop, so a timeout returns false and the caller's assertTrue
        // fails.
        return condition.getAsBoolean();
    }

    /** BI events sent so far under the key, as their attributes. */
    private List<JsonObject> biEvents(String key) {
        // Keeps only the BI requests whose event_key matches. Each attr_str arrives as a JSON
        // string and is parsed into an object.
        List<JsonObject> events = new ArrayList<>();
        for (SdkBackend.Received r : host.backend.received("user/bi/report/event")) {
            if (key.equals(r.params.get("event_key").getAsString())) {
                events.add(JsonParser.parseString(r.params.get("attr_str").getAsString()).getAsJsonObject());
            }
        }
        return events;
    }

    /**
     * Collects the type field of pack/report requests for one event, in arrival order and with
     * duplicates kept.
     */
    private List<String> packReports(String event) {
        List<String> types = new ArrayList<>();
        for (SdkBackend.Received r : host.backend.received("pack/report")) {
            if (event.equals(r.params.get("event").getAsString())) {
                types.add(r.params.get("type").getAsString());
            }
        }
        return types;
    }

    @Test
    public void loginAnswersTheUserOnceShowsBallAndGuideAndTheBallOpensThePersonCentre() throws Exception {
        // Login goes through the raw J2N interface with a uk key, as the game calls it, and waits
        // until the guide card appears.
        host.engine.callInterface("J2N", "{\"event\":\"modoLogin\",\"uk\":\"k1\",\"data\":{}}");
        assertTrue(waitFor(() -> host.main().findViewById(R.id.cardView) != null)); // a device-only account gets the guide
        // The login answer carries the backend's token tk-1, user u-1 and a non-empty signature.
        JsonObject user = GameHost.data(lastSent());
        assertEquals("tk-1", user.get("token").getAsString());
        assertEquals("u-1", user.get("userId").getAsString());
        assertFalse(user.get("signature").getAsString().isEmpty());
        assertTrue(FloatingView.get().isAttach());
        // Repeated modoLogin and loginSuccess get no answer, so the user is answered only once.
        assertEquals(List.of(), host.send("modoLogin", "{}"));
        assertEquals(List.of(), host.send("loginSuccess", "{}"));

        View ball = FloatingView.get().getView();
        // A down then an up at the same point is a tap on the floating ball, which opens the
        // person centre after one step.
        ball.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.step();
        assertEquals("ModoReactPersonInfoActivity", host.top());
        // The person centre's modoOnEvent is forwarded to the game as an event whose data is
        // unchanged.
        host.js("modoOnEvent", "{\"phone\":\"138\"}");
        JsonObject event = JsonParser.parseString(lastSent()).getAsJsonObject();
        assertEquals("modoOnEvent", event.get("event").getAsString());
        assertEquals("138", event.getAsJsonObject("data").get("phone").getAsString());
        assertTrue(waitFor(() -> !biEvents("account_center_click").isEmpty()));
        // attr_str is JSON inside JSON, hence the double escaping. The report keeps the nested
        // page object, with level still a number.
        host.js("callNativeReportParams", "{\"event_key\":\"page_view\",\"attr_str\":\"{\\\"page\\\":{\\\"name\\\":\\\"hydra\\\",\\\"level\\\":3}}\"}");
        assertTrue(waitFor(() -> !biEvents("page_view").isEmpty()));
        assertEquals("{\"name\":\"hydra\",\"level\":3}", biEvents("page_view").get(0).get("page").toString());
    }

    @Test
    public void accountEventsReportTheAccountAnswerTheBindingAndDisposeTheAccount() throws Exception {
        assertEquals(List.of(), host.send("modoQueryBound", "{}")); // nothing bound: no answer
        SPUtil.getInstance(host.app).putString("isFBBind", "1"); // as a Facebook bind leaves it (no bind writes it in this build)
        assertEquals("1", status(host.send("modoQueryBound", "{}")));
        // Each of these events is accepted without any answer to the game.
        for (String event : new String[]{"modoAccountLogin", "modoBind", "modoCertification", "loginFail"}) {
            assertEquals(event, List.of(), host.send(event, "{}"));
        }
        // Account creation reaches both stubs with the account id. Each list holds only this call
        // because setup cleared them.
        assertEquals(List.of(), host.send("modoAccountCreate", "{\"accountId\":\"a-1\"}"));
        assertEquals(List.of("setRegisterWithAccountID a-1"), Tracking.EVENTS);
        assertEquals(List.of("account_create {\"account\":\"a-1\"}"), AppLog.EVENTS);

        // Disposing opens the cancellation screen. Its dynamicData of type 1 comes back to the
        // game as modoDisposeAccount with status 1.
        host.send("modoDisposeAccount", "{}");
        assertEquals("ModoCancellationActivity", host.top());
        host.js("dynamicData", "{\"type\":1}");
        JsonObject answer = JsonParser.parseString(lastSent()).getAsJsonObject();
        assertEquals("modoDisposeAccount", answer.get("event").getAsString());
        assertEquals("1", answer.getAsJsonObject("data").get("status").getAsString());
        // The current game activity is kept before logout, so it can be checked as finishing once
        // a second MainActivity is on the screen list.
        MainActivity game = host.main();
        host.js("logout", "{}");
        assertTrue(waitFor(() -> host.screens.stream().filter(c -> c.get() instanceof MainActivity).count() == 2));
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleAndAnalyticsEventsReachTheirServicesAndTheLoadingIsReported() throws Exception {
        // Shared role fields. roleId is a number in this JSON but reaches role/add as the string
        // "7".
        String role = "\"roleId\":7,\"roleName\":\"Ann\",\"roleServer\":\"s1\",\"roleLevel\":3";
        assertEquals("1", status(host.send("modoRoleCreate", "{" + role + "}")));
        // Role login gives Tracking the role id and gives AppLog a login. Level 12 from
        // modoSetRoleLevel reaches AppLog as a level update.
        assertEquals(List.of(), host.send("modoRoleLogin", "{" + role + ",\"createTime\":\"1700000000\"}"));
        assertEquals(List.of(), host.send("modoSetRoleLevel", "{\"roleName\":\"Ann\",\"roleServer\":\"s1\",\"roleLevel\":12}"));
        assertEquals(List.of("setLoginSuccessBusiness 7"), Tracking.EVENTS);
        assertEquals(List.of("onEventLogin MODO true", "onEventUpdateLevel 12"), AppLog.EVENTS);
        // Both requests go out through the report queue. The filter skips device login records
        // that carry no roleName.
        assertTrue(waitFor(() -> !host.backend.received("role/add").isEmpty() && host.backend.received("user/device/login/record/add")
                .stream().anyMatch(r -> r.params.has("roleName"))));
        JsonObject added = host.backend.received("role/add").get(0).params;
        assertEquals("7", added.get("roleId").getAsString());
        assertEquals("1700000000", added.get("roleTime").getAsString());
        assertEquals("tk-1", added.get("token").getAsString());
        JsonObject roleLogin = host.backend.received("user/device/login/record/add").stream()
                .filter(r -> r.params.has("roleName")).findFirst().get().params;
        assertEquals("Ann", roleLogin.get("roleName").getAsString());
        assertEquals("3", roleLogin.get("roleLevel").getAsString());

        // Only the entry for the Android platform reaches FirebaseAnalytics, and its integer level
        // lands in the Bundle as the double 12.0.
        host.send("sdk2Firebase", "{\"evenCode\":\"level_up\",\"platform\":\"Android\",\"param\":{\"level\":12}}");
        host.send("sdk2Firebase", "{\"evenCode\":\"level_up\",\"platform\":\"iOS\",\"param\":{\"level\":12}}");
        assertEquals(List.of("level_up Bundle[{level=12.0}]"), FirebaseAnalytics.EVENTS);
        // sdk2Adjust takes a bare JSON string as its data and gives no answer.
        assertEquals(List.of(), host.send("sdk2Adjust", "\"abc123\""));

        // Clearing the helper's static SDK field leaves gravity uninitialised, so tracking answers
        // 0. gravityInit without an accessToken also answers 0. With a token it answers 1, and the
        // later track reaches the helper with its name and parameter string.
        ReflectionHelpers.setStaticField(GravityEngineHelper.class, "mGravityEngineSDK", null);
        assertEquals("0", status(host.send("sdk2gravity", "{\"gravityType\":\"track\"}")));
        assertEquals("0", status(host.send("gravityInit", "{\"appId\":\"g1\",\"userClientId\":\"c1\"}")));
        assertEquals("1", status(host.send("gravityInit", "{\"appId\":\"g1\",\"accessToken\":\"at\",\"userClientId\":\"c1\"}")));
        assertEquals("1", status(host.send("sdk2gravity", "{\"gravityType\":\"track\",\"gravityCommonName\":\"pay\",\"gravityCommonParam\":\"{\\\"n\\\":1}\"}")));
        assertTrue(GravityEngineHelper.getInstance().calls.contains("track pay {\"n\":1}"));

        // Progress only reached 50 of 100 before closeLoading, yet every quarter mark from 25 to
        // 100 is expected under app_first_loading.
        host.send("runProgress", "{\"total\":100,\"cur\":50}");
        host.send("closeLoading", "{}");
        assertTrue(packReports("app_first_loading").containsAll(List.of("25", "50", "75", "100")));
        assertTrue(packReports("app_sec_loading").containsAll(List.of("下载游戏", "解压游戏")));
        assertTrue(waitFor(() -> packReports("app_third_loading").contains("1")));
        // A malformed end_time or a non-200 status fails the assertion inside the condition rather
        // than letting the wait time out.
        assertTrue(waitFor(() -> {
            for (JsonObject request : biEvents("network_request")) {
                if (request.get("api").getAsString().endsWith("pack/queryPackageConfig")) {
                    assertTrue(request.toString(), request.get("end_time").getAsString().matches("\\d+") && request.get("status").getAsString().equals("200"));
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void oneShareWithoutWeChatAnswersZeroAndWithItEndsInTheSwitchedOffShareModule() throws Exception {
        String share = "{\"shareType\":\"WECHAT\",\"contentType\":2,\"shareContent\":\"hi\",\"shareTitle\":\"t\"}";
        // With no package for the share target installed, the share answers status 0. Once
        // com.tencent.mm is installed, the same share and moreShare get no answer, and share_click
        // is reported with the requested type.
        assertEquals("0", status(host.send("oneShare", share)));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(host.app.getPackageManager()).installPackage(weChat);
        assertEquals(List.of(), host.send("oneShare", share));
        assertEquals(List.of(), host.send("moreShare", "{\"shareType\":[\"WECHAT\"],\"contentType\":2,\"shareContent\":\"hi\"}"));
        assertTrue(waitFor(() -> !biEvents("share_click").isEmpty()));
        assertEquals("WECHAT", biEvents("share_click").get(0).get("share_type").getAsString());
    }
}
