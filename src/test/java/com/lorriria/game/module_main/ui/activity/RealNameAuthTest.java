/*
 * Drives the real-name check on a running game host whose backend config sets isNeedNameAuth to
 * "1". The before step gives consent and sets that config before startToGame, so the game starts
 * with it. authen opens the check for a user whose isNameAuth is 0 and appends each callback
 * outcome to results. form then clicks through from the prompt to the form, so the two helpers
 * must run in that order. The tests compare results as whole lists, so an extra or repeated
 * callback fails them.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriria.game.GameHost;
import com.lorriria.game.module_main.ModoHelper;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.bean.ModoUserinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The real-name check on the game screen, with the backend's config asking for it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {
    private GameHost host;
    /**
     * Both callbacks append here in the order they fire, so a callback that runs twice shows up as
     * a second entry.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void startWithNameAuthAsked() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        // The value is JSON whose officialConfig.isNeedNameAuth is the string "1", not a number.
        host.operatorSets("{\"officialConfig\":{\"isNeedNameAuth\":\"1\"}}");
        host.startToGame(SplashActivity.class);
    }

    @After
    public void stop() {
        host.close();
    }

    /** The check for an unverified user; returns the prompt it opened. */
    private Activity authen() throws Exception {
        ModoUserinfo user = new ModoUserinfo();
        user.isNameAuth = 0;
        ModoHelper.authen(host.main(), user, "Verify your name", new ModoAuthActivity.ModoAuthCallback() {
            @Override
            public void authSuc() {
                results.add("success");
            }

            @Override
            public void authFail() {
                results.add("fail");
            }
        });
        // Stepping lets the started activity come up before top() names the screen in front.
        host.step();
        assertEquals("ModoAuthActivity", host.top());
        return host.newestScreen();
    }

    private Activity form(Activity tips) throws Exception {
        // The form is reached only through the prompt's "on" button; stepping again brings the new
        // screen up before it is checked.
        tips.findViewById(R.id.modo_authen_on_btn).performClick();
        host.step();
        assertEquals("ModoRealNameAuthenActivity", host.top());
        return host.newestScreen();
    }

    @Test
    public void anUnverifiedUserFillsTheFormAndTheServerAcceptsIt() throws Exception {
        Activity tips = authen();
        assertEquals("Verify your name", ((TextView) tips.findViewById(R.id.tv_tip_title)).getText().toString());
        Activity form = form(tips);

        // Submitting with both fields empty shows the empty-name toast first; after a name is
        // filled, the empty-ID toast follows, and no request is sent until both are set.
        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        assertEquals(form.getString(R.string.modo_auth_name_null), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.modo_real_name_et)).setText(" Li Lei ");
        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        assertEquals(form.getString(R.string.modo_auth_ids_null), ShadowToast.getTextOfLatestToast());
        // Both refused submits stay local: the backend has received nothing on user/name/auth.
        assertTrue(host.backend.received("user/name/auth").isEmpty());

        ((EditText) form.findViewById(R.id.modo_ids_et)).setText("110101199001011234");
        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        // The server round trip is awaited by polling until the prompt under the form finishes.
        assertTrue(GameHost.waitFor(tips::isFinishing));
        // The name was typed with a space on each side and arrives trimmed; the request also
        // carries the session token.
        assertEquals("Li Lei", host.backend.received("user/name/auth").get(0).params.get("cardName").getAsString());
        assertEquals("tk-1", host.backend.received("user/name/auth").get(0).params.get("token").getAsString());
        assertEquals(List.of("success"), results);
        assertTrue(form.isFinishing());
    }

    @Test
    public void closingThePromptOrTheFormEndsTheCheckWithOneFailAndTheGameStays() throws Exception {
        // A message screen opened first lies under the prompt, and closing the prompt must leave
        // it open.
        ModoMessageActivity.open(host.main(), "Notice", "Read me", null);
        host.step();
        Activity message = host.newestScreen();
        Activity tips = authen();
        // The "later" button closes the prompt alone and reports one fail.
        tips.findViewById(R.id.modo_authen_later_btn).performClick();
        assertTrue(tips.isFinishing());
        assertFalse(message.isFinishing());
        assertEquals(List.of("fail"), results);

        tips = authen();
        Activity form = form(tips);
        // The form's close icon finishes both the form and the prompt beneath it, yet adds only
        // one more fail and leaves the main game screen running.
        form.findViewById(R.id.modo_right_iv).performClick();
        assertTrue(form.isFinishing());
        assertTrue(tips.isFinishing());
        assertEquals(List.of("fail", "fail"), results);
        assertFalse(host.main().isFinishing());
    }
}
