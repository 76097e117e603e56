/*
 * Starts MainActivity to the game inside GameHost and plays the game's side: loading and progress
 * events, the back key, reload, cache clearing and exit, and errors raised by the engine.
 * host.game sends a full J2N message and returns its answers. Tests read those answers as data
 * objects or compare them with raw N2J payloads. Backend reports are read with received(), which
 * polls because they are sent on other threads.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.module_main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loading and lifecycle events and engine errors, sent by the game to the started MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLifecycleTest {

    private GameHost host;
    private MainActivity main;

    @Before
    public void startToGame() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        main = host.startToGame(MainActivity.class);
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void loadingEventsAnswerTheGameAndCloseTheLoadingScreenWithTheirReport() throws Exception {
        // doJsReady answers with the app version and a functionParameters list that must name
        // androidBtnBack. init answers with the game page under the backend's cdn path.
        JsonObject ready = data(host.game("{\"event\":\"doJsReady\",\"data\":{}}"));
        assertEquals("1.3.1", ready.get("appVersion").getAsString());
        assertTrue(ready.get("functionParameters").toString().contains("\"androidBtnBack\""));
        JsonObject init = data(host.game("{\"event\":\"init\",\"data\":{}}"));
        assertEquals(host.backend.url() + "cdn/index.html", init.get("url").getAsString());
        assertEquals("success", init.get("status").getAsString());
        // showLoadingMsg gets an empty answer and shows its msg, not its title, as a toast.
        assertEquals("[]", host.game("{\"event\":\"showLoadingMsg\",\"data\":{\"title\":\"t1\",\"msg\":\"Loading the map\"}}").toString());
        assertEquals("Loading the map", ShadowToast.getTextOfLatestToast());

        // Progress 4 of 40 followed by a prompt close reports app_third_loading type 1 and hides
        // the loading view.
        String progress = "{\"event\":\"runProgress\",\"data\":{\"total\":40,\"cur\":4,\"proText\":\"p\",\"tipText\":\"t\"}}";
        host.game(progress);
        host.game("{\"event\":\"closeLoading\"}");
        assertEquals(View.GONE, main.findViewById(R.id.loadingView).getVisibility());
        // closed late: the 60 s timer reports "2", the close then "2.1"
        host.game(progress);
        // idleFor runs the main looper's delayed tasks up to 60 s ahead, so the timer fires before
        // the second close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        host.game("{\"event\":\"closeLoading\"}");
        // received waits for three reports and sorts them, so the order in which the threads send
        // them does not matter.
        assertEquals("[1, 2, 2.1]", received("pack/report", "app_third_loading", "type", 3).toString());
    }

    @Test
    public void backReloadClearCacheAndExitEndOrRestartTheGame() throws Exception {
        host.game("{\"event\":\"doJsReady\",\"data\":{}}");
        // After doJsReady, the back key is sent to the game as modoOnEvent btnBack with status 1.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("{\"data\":{\"event\":\"btnBack\",\"status\":\"1\"},\"event\":\"modoOnEvent\",\"isAgree\":false}", lastSent());

        // reloadGame finishes this activity and starts MainActivity again with CLEAR_TOP set and
        // no clearcache extra.
        host.engine.callInterface("J2N", "{\"event\":\"reloadGame\"}");
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertFalse(restart.getBooleanExtra("clearcache", false));

        // clearResCache opens the popup. Its reload answers the game with status 1 and restarts
        // with clearcache true.
        host.game("{\"event\":\"clearResCache\",\"data\":{}}");
        assertEquals("ModoReactPopupActivity", host.top());
        host.js("reload", "{}");
        assertEquals("{\"data\":{\"status\":1},\"event\":\"clearResCache\",\"isAgree\":false}", lastSent());
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("clearcache", false));

        // Each exit event must give status 0 through MainActivityStartTest.exitStatus, and the
        // engine must end up exited.
        for (String event : new String[]{"exitGame", "modoExitApp"}) {
            Integer status = MainActivityStartTest.exitStatus(() -> host.engine.callInterface("J2N", "{\"event\":\"" + event + "\"}"));
            assertEquals(event, 0, (int) status);
        }
        assertTrue(host.engine.isExited());
    }

    @Test
    public void engineErrorsShowTheirScreenAndAreReportedOncePerText() throws Exception {
        // An error of kind "load" shows the load_error text in the dialog. The two identical
        // code-5 errors that follow test the de-duplication checked at the end.
        host.engine.callInterface("@onError", "{\"error\":\"load\"}");
        assertEquals(host.app.getString(com.lorriria.game.module_rn.R.string.load_error), dialogMessage());
        host.engine.callInterface("@onError", "{\"code\":5}");
        host.engine.callInterface("@onError", "{\"code\":5}");

        // The count taken here lets the end check that exactly two more messages were sent.
        int sent = host.engine.getSent().size();
        host.engine.callInterface("@onJSError", "107 boom");
        host.step();
        assertEquals("{\"data\":{\"msg\":\"107 boom\"},\"event\":\"onJSError\",\"isAgree\":false}", lastSent());
        assertEquals("ModoReactErrorToastActivity", host.top());
        // A JS error starting with 107 opens the error toast screen with the matching
        // stopRunning_error_107 text.
        assertEquals(host.app.getString(R.string.stopRunning_error_107),
                host.newestScreen().getIntent().getStringExtra("errorInfo"));

        // the known plugin-callback text is echoed only: no screen, no report
        int screens = host.screens.size();
        host.engine.callInterface("@onJSError", "106TypeError: r.receivedPluginInfo is not a function\n"
                + "    at Object.r.invokeCallback (egret://native/WebGame.js:1:102339)\n");
        assertTrue(host.engine.callInterface("LOG", "{\"logLvl\":\"info\",\"msg\":\"hi\"}"));
        host.step();
        assertEquals(sent + 2, host.engine.getSent().size());
        assertEquals(screens, host.screens.size());
        // Five engine errors give three reports: code 5 appears once and the plugin text not at
        // all.
        assertEquals("[107 boom, {\"code\":5}, {\"error\":\"load\"}]", received("user/report/error/log", null, "errorMsg", 3).toString());
    }

    private String lastSent() {
        List<String[]> sent = host.engine.getSent();
        // Also asserts that the latest message went to the game over N2J.
        assertEquals("N2J", sent.get(sent.size() - 1)[0]);
        return sent.get(sent.size() - 1)[1];
    }

    /** The message of the error dialog, which ErrorDialog shows from a thread of its own. */
    private String dialogMessage() throws InterruptedException {
        // Steps the host at most 50 times while waiting for the dialog, then reads its txt_msg
        // view.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            host.step();
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.lorriria.game.library_base.R.id.txt_msg)).getText().toString();
    }

    private static JsonObject data(List<String> answers) {
        // Requires exactly one answer and returns its data object.
        assertEquals(answers.toString(), 1, answers.size());
        return JsonParser.parseString(answers.get(0)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * The field of the requests received on path (those of the given event, if one is given), sorted,
     * once at least n arrived: the reports go out on threads of their own.
     */
    private List<String> received(String path, String event, String field, int n) throws InterruptedException {
        List<String> values = new ArrayList<>();
        // Polls up to 50 times at 50 ms, about 2.5 s. The list is rebuilt on each pass so no
        // request is counted twice. On timeout it returns fewer than n values, and the caller's
        // equality fails. A null event accepts every request on the path.
        for (int i = 0; i < 50 && values.size() < n; i++) {
            Thread.sleep(50);
            values.clear();
            for (SdkBackend.Received r : host.backend.received(path)) {
                if (event == null || r.params.get("event").getAsString().equals(event)) {
                    values.add(r.params.get(field).getAsString());
                }
            }
        }
        Collections.sort(values);
        return values;
    }
}
