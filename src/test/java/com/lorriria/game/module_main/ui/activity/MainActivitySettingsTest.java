/*
 * Sends settings, rating and React Native page events into a started MainActivity and checks the
 * answers the game gets back, the screens opened and the props handed to RN roots. Each test
 * starts with consent already recorded and MainActivity running the game. answer wraps an event in
 * the game's JSON with uk "k-" plus the event name, requires exactly one immediate answer and
 * returns its data; status narrows that to the status field. sentSince reads the engine's messages
 * after a remembered count, for answers that arrive later, such as after a screen resumes or after
 * JS calls back.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.game.GameHost;
import com.lorriria.game.module_rn.activity.ModoReactBindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Settings, rating and RN dynamic pages: the game's events through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {

    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        host.startToGame(MainActivity.class);
    }

    @After
    public void stop() {
        host.close();
    }

    /** The data of the one answer the event got. */
    private JsonObject answer(String event, String data) throws InterruptedException {
        // The event name is spliced in unescaped, and data must already be JSON text. The uk is
        // derived from the event so the answer can be matched back; for example, modoScore gets
        // k-modoScore.
        List<String> answers = host.game("{\"event\":\"" + event + "\",\"uk\":\"k-" + event + "\",\"data\":" + data + "}");
        // Exactly one answer is required, so an event that answers late or twice fails here
        // instead of returning the wrong data.
        assertEquals(answers.toString(), 1, answers.size());
        JsonObject answer = JsonParser.parseString(answers.get(0)).getAsJsonObject();
        assertEquals("k-" + event, answer.get("uk").getAsString());
        return answer.getAsJsonObject("data");
    }

    private String status(String event, String data) throws InterruptedException {
        return answer(event, data).get("status").getAsString();
    }

    /** What the bridge sent the game since the given count of messages. */
    private List<String> sentSince(int before) {
        List<String> sent = new ArrayList<>();
        // message[1] is the JSON text. The sublist from before to the current size holds only
        // messages added after the count was taken.
        for (String[] message : host.engine.getSent().subList(before, host.engine.getSent().size())) {
            sent.add(message[1]);
        }
        return sent;
    }

    private Bundle newestRnProps(String component) {
        // The root must belong to the named component, so a stale root from an earlier page fails
        // here instead of handing back its props.
        ReactRootView root = host.newestRnRoot();
        assertEquals(component, root.getJSModuleName());
        return root.getAppProperties();
    }

    @Test
    public void agreementVibrationAndNotificationStateFollowTheGame() throws Exception {
        JsonObject query = answer("modoQueryAppAgreement", "{}");
        assertEquals("1", query.get("status").getAsString());
        assertEquals("User agreement and privacy policy", query.get("title").getAsString());
        // agree 0 withdraws consent: the call itself succeeds with 1, and the next query answers
        // -1.
        assertEquals("1", status("modoAgreeAppAgreement", "{\"agree\":0}"));
        assertEquals("-1", status("modoQueryAppAgreement", "{}"));
        // Only 1 and 0 change the stored consent.
        assertEquals("1", status("modoAgreeAppAgreement", "{\"agree\":5}"));
        assertEquals("-1", status("modoQueryAppAgreement", "{}"));
        // The policy screen opens; the user agrees (GameHost plays the screen's JS).
        assertEquals("1", status("modoShowAppAgreement", "{\"showAgreeBtn\":1}"));
        // The log line shows that the policy screen really opened before consent reads 1 again.
        assertTrue(host.log.contains("screen: ModoReactPolicyActivity"));
        assertEquals("1", status("modoQueryAppAgreement", "{}"));

        Vibrator vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals("1", status("modoVibrateLong", "{}"));
        // modoVibrateLong takes no duration and vibrates 500 ms; modoVibrateShort uses the ms
        // given, here 30.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals("1", status("modoVibrateShort", "{\"ms\":30}"));
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        assertEquals("1", status("modoQueryAuthStatus", "{}"));
        // The notification state is read at each query, so switching it off in the shadow
        // NotificationManager turns the next answer from 1 to 0.
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals("0", status("modoQueryAuthStatus", "{}"));
    }

    @Test
    public void notificationPromptAnswersOnReturnFromSettingsOrOnClose() throws Exception {
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications off, modoShowNotifyAuth opens the push-auth screen and answers
        // nothing yet.
        assertTrue(host.game("{\"event\":\"modoShowNotifyAuth\",\"data\":{}}").isEmpty());
        assertEquals("ModoReactPushAuthActivity", host.top());
        // toPushAuth leaves the program for the notification settings, which the host logs as its
        // last line.
        host.js("toPushAuth", "{}");
        host.step();
        assertEquals("outside the program: android.settings.APP_NOTIFICATION_SETTINGS null", host.log.get(host.log.size() - 1));
        // The user turns notifications on in the settings and comes back to the game.
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // The controller holding the MainActivity must be found, because pausing and resuming that
        // screen is what produces the answer; screens.get(0) is only the default.
        ActivityController<? extends Activity> main = host.screens.get(0);
        for (ActivityController<? extends Activity> c : host.screens) {
            if (c.get() == host.main()) {
                main = c;
            }
        }
        int before = host.engine.getSent().size();
        // Pause then resume acts out the return from settings, and the step lets the answer reach
        // the engine. It has no uk because the event sent none.
        main.pause().resume();
        host.step();
        assertEquals(List.of("{\"data\":{\"status\":\"1\"},\"event\":\"modoShowNotifyAuth\",\"isAgree\":false}"), sentSince(before));

        assertTrue(host.game("{\"event\":\"modoShowNotifyAuth\",\"data\":{}}").isEmpty());
        before = host.engine.getSent().size();
        // noticeToastClose closes the prompt. The answer after the next resume is -1 even though
        // notifications are still on, so closing the prompt decides the status.
        host.js("noticeToastClose", "{}");
        main.pause().resume();
        host.step();
        assertEquals(List.of("{\"data\":{\"status\":\"-1\"},\"event\":\"modoShowNotifyAuth\",\"isAgree\":false}"), sentSince(before));
    }

    @Test
    public void ratingOpensTheEvaluationPageWithTheGamesData() throws Exception {
        // The nested btnConfig object and the copywriting array reach the RN props as a Bundle and
        // a string ArrayList.
        assertEquals("1", status("modoScore", "{\"evaluateType\":2,\"btnConfig\":{\"btnText\":\"Rate\",\"btnColor\":\"#ff0000\"},"
                + "\"copywriting\":[\"Like it?\"],\"imgUrl\":\"" + host.backend.url() + "cdn/star.png\"}"));
        assertEquals("ModoReactEvaluationActivity", host.top());
        Bundle props = newestRnProps("evaluation");
        assertEquals(2, props.getInt("evaluateType"));
        assertEquals("Rate", props.getBundle("btnConfig").getString("btnText"));
        assertEquals("#ff0000", props.getBundle("btnConfig").getString("btnColor"));
        assertEquals(List.of("Like it?"), props.getStringArrayList("copywriting"));
        assertEquals(host.backend.url() + "cdn/star.png", props.getString("imgUrl"));
        // game is not part of the event; the props carry the name Game from elsewhere.
        assertEquals("Game", props.getString("game"));

        int screens = host.screens.size();
        // evaluateType 7 is refused with 0 and opens no screen, as the unchanged screen count
        // shows.
        assertEquals("0", status("modoScore", "{\"evaluateType\":7}"));
        assertEquals(screens, host.screens.size());
    }

    @Test
    public void callRnShowsTheDynamicPageAndItsAnswersReachTheGame() throws Exception {
        // modoCallRN with a uk answers nothing at once. It shows the dynamic page in a dialog, and
        // the page's later dynamicData answer carries that uk.
        assertTrue(host.game("{\"event\":\"modoCallRN\",\"uk\":\"k-1\",\"data\":{\"event\":\"bindPhone\",\"param\":{\"a\":1}}}").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Bundle props = newestRnProps("dynamicComponentsNative");
        assertEquals("bindPhone", props.getString("event"));
        // An object param reaches the props as JSON text, not as a Bundle.
        assertEquals("{\"a\":1}", props.getString("param"));

        int before = host.engine.getSent().size();
        host.js("dynamicData", "{\"phone\":\"138\"}");
        host.js("modoOnEvent", "{\"bound\":1}");
        // dynamicData answers the original call under uk k-1 and event modoCallRN; modoOnEvent
        // reaches the game as its own event with no uk.
        assertEquals(List.of("{\"uk\":\"k-1\",\"data\":{\"phone\":\"138\"},\"event\":\"modoCallRN\",\"isAgree\":false}",
                "{\"data\":{\"bound\":1},\"event\":\"modoOnEvent\",\"isAgree\":false}"), sentSince(before));

        // While the page is open, a further call goes to it instead of opening a second one.
        ReactInstanceManager rn = ((ReactApplication) host.app).getReactNativeHost().getReactInstanceManager();
        // getEmittedEvents lists what native code emitted to JS, so the last entry after the call
        // is what the open page received.
        List<ReactContext.JSEvent> toJs = rn.getCurrentReactContext().getEmittedEvents();
        int roots = rn.getAttachedRootViews().size();
        assertTrue(host.game("{\"event\":\"modoCallRN\",\"data\":{\"event\":\"refresh\",\"param\":{\"b\":2}}}").isEmpty());
        assertEquals(roots, rn.getAttachedRootViews().size());
        ReactContext.JSEvent last = toJs.get(toJs.size() - 1);
        assertEquals("NativeToRN", last.name);
        // The forwarded call nests event and param under data with status success, and the param
        // object becomes an escaped JSON string inside it.
        assertEquals("{\"event\":\"modoCallRN\",\"status\":\"success\",\"data\":{\"event\":\"refresh\",\"param\":\"{\\\"b\\\":2}\"}}", last.data.toString());

        host.js("dynamicClose", "{}");
        // Closing must also clear the static dynamicOpening flag, which would otherwise outlast
        // the dismissed dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ModoReactBindPhoneActivity.dynamicOpening);

        // a text param reaches the page as it was sent
        assertTrue(host.send("modoCallRN", "{\"event\":\"mail\",\"param\":\"mailId=5521\"}").isEmpty());
        // A string param is not re-encoded: the page gets mailId=5521 exactly as sent, while an
        // object param arrives as its JSON text.
        assertEquals("mailId=5521", newestRnProps("dynamicComponentsNative").getString("param"));
    }
}
