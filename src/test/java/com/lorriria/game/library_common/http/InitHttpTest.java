/*
 * Runs InitHttp.queryPackageConfig against a local SdkBackend whose CDN folder holds a three-byte
 * game.zip. The reply is parsed into QueryPackageBean, as the app's main screen does, and its
 * fields are checked. The official config is then fed to ModoUtil.initGameConfig, and the zip
 * named by the config is downloaded. InitHttp finds the backend through the URL stored under
 * SDK_URL_KEY in shared preferences, so that value must be written before the query.
 */
package com.lorriria.game.library_common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.QueryPackageBean;
import com.lorriria.game.library_common.utils.SPUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class InitHttpTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void packageConfigFromThePackServerFillsTheBeanAndGameConfig() throws Exception {
        // A known size of three bytes lets the download check at the end prove the file came from
        // this folder.
        Files.write(new File(cdn.getRoot(), "game.zip").toPath(), new byte[]{1, 2, 3});
        backend = SdkBackend.start(0, cdn.getRoot());
        Context context = RuntimeEnvironment.getApplication();
        SPUtil.getInstance(context).putString(InitHttp.SDK_URL_KEY, backend.url());

        // A one-element array lets the anonymous callback hand back the reply. The latch is
        // counted down on fail too, so the wait cannot hang; on failure reply[0] stays null and
        // the parse below fails the test.
        String[] reply = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        InitHttp.queryPackageConfig(context, "zh", "device-1", "7", "en", "session-1", new BaseHttp.RequestCallback() {
            @Override
            public void success(String result) {
                reply[0] = result;
                done.countDown();
            }

            @Override
            public void fail(String message) {
                done.countDown();
            }
        });
        // Ten seconds bounds the wait for the callback; false here means neither success nor fail
        // was called.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // As MainActivity.queryPackageConfig reads it.
        QueryPackageBean bean = new Gson().fromJson(reply[0], QueryPackageBean.class);
        assertEquals("success", bean.getStatus());
        // The expected app id is "app-" followed by this application's package name.
        assertEquals("app-" + context.getPackageName(), bean.getData().getGfsdkConfig().getAppId());
        assertEquals(7, (int) bean.getData().getGameConfig().getGameId());
        assertEquals(0, (int) bean.getData().getReportSwitchesConfig().getNativeReportForbidden());
        // initGameConfig takes the official-config section; the three checks after it read the
        // static state it sets in ModoUtil.
        ModoUtil.initGameConfig(bean.getData().getGfsdkConfig().getOfficialConfig());
        assertTrue(ModoUtil.isIsInitSuccess());
        assertTrue(ModoUtil.mIsShowCustomer);
        assertTrue(ModoUtil.privacyPolicyUrl.startsWith(backend.url()));

        // The zip named by the config comes from the CDN directory.
        String zipUrl = bean.getData().getZipConfig().getCdnList().get(0) + bean.getData().getZipConfig().getPath();
        byte[] zip = new OkHttpClient().newCall(new Request.Builder().url(zipUrl).build()).execute().body().bytes();
        assertEquals(3, zip.length);
        // get(0) is this test's only package query; it shows the session id passed above reached
        // the server as session0.
        assertEquals("session-1", backend.received("pack/queryPackageConfig").get(0).params.get("session0").getAsString());
    }
}
