/*
 * Tests the start sequence from a fresh install: the splash delay, consent and then storage
 * permission before the game, html load mode, declining the policy, a package-config request that
 * never succeeds, and a login the backend refuses. Each test builds a new GameHost without
 * consent. The tests that need consent call consentGiven, and they set host.token before any
 * MainActivity is built. The evidence comes from the backend's records per path, SPUtil keys and
 * the host log. exitStatus turns System.exit into a captured status, so exit paths can be asserted
 * without ending the JVM.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.http.InitHttp;
import com.lorriria.game.library_common.utils.DeviceUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.activity.ModoReactPolicyActivity;
import com.lorriria.game.module_rn.preload.PreloadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Splash, package config, privacy and permissions, and a token the backend refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private GameHost host;

    @Before
    public void freshInstall() throws Exception {
        host = new GameHost(false);
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void splashOpensTheGameScreenAfterOneAndAHalfSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1400 ms nothing has started yet. 100 ms more reaches 1500 ms, when MainActivity must
        // have been started and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksConsentThenStorageThenStartsTheGame() throws Exception {
        host.startToGame(SplashActivity.class);

        // Only screen and permission lines are kept, so the order of steps can be compared as one
        // string without other log lines.
        List<String> steps = new ArrayList<>();
        for (String line : host.log) {
            if (line.startsWith("screen: ") || line.startsWith("user allows")) {
                steps.add(line);
            }
        }
        // Order matters: policy consent, then the cache protocol, then both storage permissions
        // granted, and only then the login screen.
        assertEquals("[screen: SplashActivity, screen: MainActivity, screen: ModoReactPolicyActivity, "
                + "screen: ModoReactCacheProtocolActivity, user allows " + Manifest.permission.READ_EXTERNAL_STORAGE
                + ", " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ", screen: ModoReactLoginActivity]", steps.toString());
        assertNotNull(host.engine);
        assertTrue(SPUtil.getInstance(host.app).getBoolean("isAgreePolicy"));
        // before consent the config is asked with a random id, not the device's
        assertTrue(only(host.backend.received("pack/queryPackageConfig")).params.get("deviceId").getAsString().startsWith("hsjx2"));
        // The config's values are applied before the game: the apk URL from the backend's cdn and
        // the screenshot switch stored as open.
        assertEquals(host.backend.url() + "cdn/app.apk", ModoUtil.apkUrl);
        assertEquals("open", SPUtil.getInstance(host.app).getString("enableScreenShot"));
        // There must be exactly these two privacy reports, in this order: the first-start report,
        // then the consent click.
        assertEquals("[privacy_app_start isAppFirst=true, privacy_click isPrivacyAgree=true]", privacyReports().toString());
    }

    @Test
    public void htmlModeStartsTheEngineOnTheConfigsUrlWithNoZip() throws Exception {
        host.consentGiven();
        host.operatorSets("{\"appConfig\":{\"loadModeIs\":\"html\"}}");
        host.startToGame(SplashActivity.class);

        // In html mode the engine loads the config's index.html straight from the backend, so no
        // preload path is set and no preload directory is created on disk.
        assertEquals(host.backend.url() + "cdn/index.html", host.engine.getUrl());
        assertNull(host.engine.config.preloadPath);
        assertFalse(new File(PreloadUtil.getPreloadPath(host.app)).exists());
    }

    @Test
    public void decliningThePolicyEndsTheProcessBeforeAnythingIsStored() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent policy = null;
        // Up to 200 rounds of a 30 ms sleep plus a main-looper idle give the start work time to
        // reach the point where MainActivity starts the policy screen.
        for (int i = 0; i < 200 && policy == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            policy = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals(ModoReactPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy activity is built from the captured intent, so it runs with whatever
        // MainActivity put in it.
        Robolectric.buildActivity(ModoReactPolicyActivity.class, policy).setup();

        // exitGame on the policy page must call System.exit(0); exitStatus returns that 0 instead
        // of ending the JVM.
        assertEquals(0, (int) exitStatus(() -> host.js("exitGame", "{}")));
        assertFalse(SPUtil.getInstance(host.app).getBoolean("isAgreePolicy"));
        // After the exit, consent is not stored and MainActivity starts no further screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void configNeverAnsweredIsAskedThreeTimesMoreThenAnErrorShows() throws Exception {
        // Pointing the stored SDK URL at a gone/ prefix means no config request is ever answered,
        // and each attempt is recorded under that prefix.
        SPUtil.getInstance(host.app).putString(InitHttp.SDK_URL_KEY, host.backend.url() + "gone/");
        host.screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        Dialog dialog = null;
        // Steps until a dialog appears, at most 40 times. By then the first request and three
        // retries, four in all, must have been made.
        for (int i = 0; i < 40 && dialog == null; i++) {
            host.step();
            dialog = ShadowDialog.getLatestDialog();
        }

        assertEquals(4, host.backend.received("gone/pack/queryPackageConfig").size());
        assertEquals(host.app.getString(com.lorriria.game.module_rn.R.string.init_fail),
                ((TextView) dialog.findViewById(com.lorriria.game.library_base.R.id.txt_msg)).getText().toString());
        assertNull(host.engine);
    }

    @Test
    public void refusedTokenStopsTheStartBeforeTheGameWhereBackAsksTwiceToExit() throws Exception {
        host.consentGiven();
        // An empty token makes the backend refuse the login, which receives token "" and stops the
        // start before the engine exists.
        host.token = "";
        host.screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Stepping until the config has been asked for twice waits out the new request that
        // follows the refused login.
        for (int i = 0; i < 40 && host.backend.received("pack/queryPackageConfig").size() < 2; i++) {
            host.step();
        }

        // with consent stored: no policy screen, and the config is asked with the device's id
        assertFalse(host.log.toString(), host.log.contains("screen: ModoReactPolicyActivity"));
        assertEquals(DeviceUtil.getDeviceId(host.app), host.backend.received("pack/queryPackageConfig").get(0).params.get("deviceId").getAsString());
        assertEquals("", only(host.backend.received("account/login/byAppId")).params.get("token").getAsString());
        // getSdkDataFail asked for the config again; the game did not start
        assertEquals(2, host.backend.received("pack/queryPackageConfig").size());
        assertNull(host.engine);

        MainActivity main = host.main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows the exit toast without finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(host.app.getString(R.string.tips_exit), ShadowToast.getTextOfLatestToast());
        // After 2000 ms the earlier press no longer counts: the next press again only warns. Only
        // a press right after it calls System.exit(0) and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(0, (int) exitStatus(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLoginAskedAgainAfterARefusedTokenStartsTheGame() throws Exception {
        host.consentGiven();
        host.token = "";
        host.screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Waits for the first login, made with the empty token, then switches the token so the
        // retried login succeeds.
        for (int i = 0; i < 40 && host.backend.received("account/login/byAppId").isEmpty(); i++) {
            host.step();
        }
        // The recorded tokens read "[, tk-2]", so host.token is read at each login and this change
        // affects only the retry.
        host.token = "tk-2";
        for (int i = 0; i < 40 && host.engine == null; i++) {
            host.step();
        }

        // Two config requests and two logins: the refused login leads to one new config request
        // and then a login with tk-2, after which the engine exists.
        assertEquals(2, host.backend.received("pack/queryPackageConfig").size());
        List<String> tokens = new ArrayList<>();
        for (SdkBackend.Received r : host.backend.received("account/login/byAppId")) {
            tokens.add(r.params.get("token").getAsString());
        }
        assertEquals("[, tk-2]", tokens.toString());
        assertNotNull(host.engine);
    }

    /**
     * Reduces each privacy_ report from pack/report to its event plus one boolean: privacy_click
     * carries isPrivacyAgree and every other privacy_ event carries isAppFirst. Other events are
     * dropped.
     */
    private List<String> privacyReports() {
        List<String> reports = new ArrayList<>();
        for (SdkBackend.Received r : host.backend.received("pack/report")) {
            String event = r.params.get("event").getAsString();
            if (event.startsWith("privacy_")) {
                String key = event.equals("privacy_click") ? "isPrivacyAgree" : "isAppFirst";
                reports.add(event + " " + key + "=" + r.params.get(key).getAsBoolean());
            }
        }
        return reports;
    }

    /**
     * Requires exactly one record for the path and returns it.
     */
    private static SdkBackend.Received only(List<SdkBackend.Received> received) {
        assertEquals(1, received.size());
        return received.get(0);
    }

    /** Runs act with System.exit refused (a security manager of this test alone); the status asked for, or null. */
    @SuppressWarnings("removal")
    static Integer exitStatus(Runnable act) {
        // A one-element array so the anonymous SecurityManager can store the exit code.
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so only exit is refused while this manager is
            // installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            // checkExit records the code and throws, which unwinds act before the JVM can exit.
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            act.run();
        } catch (SecurityException e) {
            // A SecurityException with no recorded code came from something other than exit, so it
            // is rethrown.
            if (status[0] == null) {
                throw e;
            }
        } finally {
            // The manager is removed in finally, so later tests and the runner are unaffected even
            // when act fails.
            System.setSecurityManager(null);
        }
        // null when act returned without calling System.exit.
        return status[0];
    }
}
