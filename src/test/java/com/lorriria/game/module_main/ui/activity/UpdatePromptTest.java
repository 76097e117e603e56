/*
 * Checks the update screen that login runs into when officialConfig carries a versionNum.
 * loginMeetsTheUpdateScreen sets the config, starts the game, sends modoLogin, and returns the
 * props of ModoReactUpdateActivity. The forced case then drives strongUpGo and the dialog's
 * positive button. The weak case drives noMoreUpdate and checks that the login goes on.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;

import com.lorriria.game.GameHost;
import com.lorriria.game.library_common.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The update prompts at login, as the backend's official config asks for them. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
    }

    @After
    public void stop() {
        host.close();
    }

    /** The game asks for login; returns the update screen's props. */
    private Bundle loginMeetsTheUpdateScreen(String officialConfig) throws Exception {
        host.operatorSets("{\"officialConfig\":" + officialConfig + "}");
        host.startToGame(SplashActivity.class);
        // modoLogin gets no reply messages, because the login stops at the update screen.
        assertEquals(List.of(), host.send("modoLogin", "{}"));
        assertEquals("ModoReactUpdateActivity", host.top());
        return host.newestRnRoot().getAppProperties();
    }

    @Test
    public void aForcedUpdateOpensTheUpdateDialogAndTheApkAndLoginMeetsItAgain() throws Exception {
        // With a language key the update type comes out as strong; the weak test below sends a
        // region key instead and gets weak.
        Bundle props = loginMeetsTheUpdateScreen("{\"versionNum\":\"1.4.0\",\"language\":\"en\"}");
        assertEquals("strong", props.getString("updateType"));
        assertEquals("1.4.0", props.getString("version"));

        host.js("strongUpGo", "{}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hsjx21.4.0", shadowOf(dialog).getTitle().toString());
        // Only log entries made after the click are kept by slicing from this index. Their order
        // is not fixed, so they are compared as a set.
        int before = host.log.size();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.step();
        // the APK opens in the system; as the update is forced, the login starts again and meets the screen once more
        assertEquals(Set.of("outside the program: android.intent.action.VIEW " + host.backend.url() + "cdn/app.apk",
                "screen: ModoReactUpdateActivity"), new HashSet<>(host.log.subList(before, host.log.size())));
    }

    @Test
    public void aWeakUpdateTheUserPutsOffLetsTheLoginGoOn() throws Exception {
        assertEquals("weak", loginMeetsTheUpdateScreen("{\"versionNum\":\"1.4.0\",\"region\":\"en\"}").getString("updateType"));

        host.js("noMoreUpdate", "{}");
        host.step();
        // The version the user put off is stored under noMoreUpdate, and the engine's last message
        // then carries the login token.
        assertEquals("1.4.0", SPUtil.getInstance(host.app).getString("noMoreUpdate"));
        assertEquals("tk-1", GameHost.data(host.engine.getSent().get(host.engine.getSent().size() - 1)[1]).get("token").getAsString());
    }
}
