/*
 * Checks bundle switching across two app starts. The first start records the bundle text and the
 * zip path kept under "key_bundle_zip". The second start runs with operator config that points at
 * bundle-2.zip. After it, the bundle file must hold the new text, the instance manager must be a
 * new object, and the first zip must be gone.
 */
package com.lorriria.game.module_rn.codepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J7: at start the bundle of the package config is downloaded, unzipped and switched in. */
@RunWith(RobolectricTestRunner.class)
public class RnCodePushTest {

    /**
     * Reads the file path from whichever instance manager is current and returns its whole content
     * as text in the platform charset.
     */
    private static String bundle(GameHost host) throws Exception {
        ReactInstanceManager rn = ((ReactApplication) host.app).getReactNativeHost().getReactInstanceManager();
        return new String(Files.readAllBytes(new File(rn.getJSBundleFile()).toPath()));
    }

    @Test
    public void aNewerBundleOfTheConfigIsSwitchedInAtTheNextStartAndTheOldOneGoes() throws Exception {
        GameHost first = new GameHost(false);
        first.consentGiven();
        first.startToGame(SplashActivity.class);
        first.close();
        assertEquals("// RN bundle", bundle(first));
        // The path is captured before the second start, since that start is expected to delete the
        // file.
        File oldZip = new File(SPUtil.getInstance(first.app).getString("key_bundle_zip"));
        // Kept so assertNotSame can show that the second start put a new instance manager in
        // place.
        ReactInstanceManager before = ((ReactApplication) first.app).getReactNativeHost().getReactInstanceManager();

        // the next start: the operator has put out bundle-2.zip, whose bundle has the same file name
        GameHost host = new GameHost(false);
        // The entry name matches the first bundle, so only the file content tells the two bundles
        // apart.
        GameHost.zip(new File(host.cdn, "bundle-2.zip"), "index.android.bundle", "// RN bundle 2");
        // The path is a file name that the code looks up in host.cdn, where the zip was just
        // written.
        host.operatorSets("{\"bundleConfig\":{\"path\":\"bundle-2.zip\"}}");
        host.startToGame(SplashActivity.class);
        host.close();

        assertEquals("// RN bundle 2", bundle(host));
        assertNotSame(before, ((ReactApplication) host.app).getReactNativeHost().getReactInstanceManager());
        assertFalse(oldZip.exists());
    }
}
