package com.lorriria.game.module_rn.codepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.module_rn.codepush.bean.UpdateBundleBean;
import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.game.module_rn.codepush.core.Msg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RnCodePushTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();

    private Object update(Activity game, UpdateBundleBean options) throws InterruptedException {
        Object[] result = new Object[1];
        RnCodePush.getInstance().updateBundle(game, options, new Callback<UpdateBundleBean.Result_updateBundle>() {
            @Override
            protected void onHandler(Msg msg, UpdateBundleBean.Result_updateBundle done) {
                result[0] = msg != null ? msg : done.status;
            }
        }, null);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void updateBundleDownloadsUnzipsSwitchesTheBundleAndRebuildsTheHostOnce() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(cdn.getRoot(), "bundle_2.zip")))) {
            zip.putNextEntry(new ZipEntry("index.android.bundle"));
            zip.write("bundle 2".getBytes());
            zip.closeEntry();
        }
        SdkBackend backend = SdkBackend.start(0, cdn.getRoot());
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            ReactApplication app = (ReactApplication) game.getApplication();
            ReactInstanceManager before = app.getReactNativeHost().getReactInstanceManager();
            UpdateBundleBean options = new UpdateBundleBean();
            options.cdnList = new String[]{backend.url() + "cdn/"};
            options.path = "bundle_2.zip";
            options.tryCount = 2;
            options.connectTimeout = 10000;
            options.updateMode = "immediate";

            assertEquals(1, update(game, options));
            ReactInstanceManager after = app.getReactNativeHost().getReactInstanceManager();
            assertNotSame(before, after);
            assertEquals("bundle 2", new String(Files.readAllBytes(new File(after.getJSBundleFile()).toPath())));
            // the same bundle again: nothing to download
            assertEquals(0, update(game, options));
        } finally {
            backend.stop();
        }
    }
}
