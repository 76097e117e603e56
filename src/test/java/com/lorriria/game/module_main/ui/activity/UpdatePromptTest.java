package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.library_common.http.InitHttp;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.activity.ModoReactUpdateActivity;
import com.lorriria.game.module_rn.rn.NativeToRNModule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;

    @After
    public void stop() {
        ModoUtil.isForceUpdate = false;
        // SPUtil keeps its preferences across tests.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("noMoreUpdate", "");
        backend.stop();
    }

    @Test
    public void theForcedUpdateScreenAtLoginOpensTheUpdateDialogThroughMessage18() throws Exception {
        backend = SdkBackend.start(0, cdn.getRoot());
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.getInstance(app).putString(InitHttp.SDK_URL_KEY, backend.url());
        ModoContents.BASE_URL = backend.url();
        ModoLoginHttp.getInstance().reSetRetrofit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        for (int i = 0; i < 200 && main.mQueryPackageBean == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(main.mQueryPackageBean);
        shadowOf(main).getNextStartedActivity(); // the policy screen of a first start

        // As modoLogin opens it when the package config asks for a forced update.
        ModoUtil.isForceUpdate = true;
        ModoUtil.setLookUpdate(false);
        ConnectionBean<Object> login = new ConnectionBean<>();
        ModoReactUpdateActivity.open(main, login, () -> { });
        ActivityController<ModoReactUpdateActivity> update = Robolectric.buildActivity(ModoReactUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        host.getCurrentReactContext().getNativeModule(NativeToRNModule.class).sendMsgToNative("{\"event\":\"strongUpGo\"}");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hsjx21.3.1", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The APK opens in the system, and as the forced update closed the login starts again and
        // meets the update screen once more.
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString());
        }
        assertTrue(started.containsAll(List.of(backend.url() + "cdn/app.apk", "com.lorriria.game.module_rn.activity.ModoReactUpdateActivity")));
        // A player who chose "no more" for this version is not asked again.
        SPUtil.getInstance(app).putString("noMoreUpdate", ModoUtil.mVersionNum);
        assertFalse(ModoReactUpdateActivity.open(main, login, () -> { }));
        update.destroy();
        controller.destroy();
    }
}
