/*
 * Drives the React Native login flow from start to finish under Robolectric. rnLogin starts
 * ModoReactLoginActivity, and the test builds that screen from the captured intent. It checks that
 * the screen mounts the "login" JS component with an Android platform prop. It then replays a
 * verifyTokenSuccess message through NativeToRNModule, standing in for the JS side. The checks
 * that follow are that the callback got the parsed user, the screen is finishing, and the token
 * was stored under "local_user".
 */
package com.lorriria.game.module_rn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_modo_sdk.ModoSdkLoginEntry;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.module_rn.rn.NativeToRNModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModoReactLoginActivityTest {

    @Test
    public void rnLoginOpensTheLoginScreenAndHandsBackTheUserItSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // as MainActivity sets them from the package config before the login
        ModoUtil.setSdkclId(78);
        ModoUtil.setGameId(1);
        ModoSdkLoginEntry.init(app);
        // Holds Object because success adds a ModoUserinfo and failed adds the string "failed". If
        // failure came first, the later cast throws ClassCastException; if neither callback ran,
        // get(0) throws.
        List<Object> users = new ArrayList<>();
        ModoSdkLoginEntry.rnLogin(null, new ModoSdkLoginEntry.LoginCallback<ModoUserinfo>() {
            @Override
            public void success(ModoUserinfo response) {
                users.add(response);
            }

            @Override
            public void failed() {
                users.add("failed");
            }

            @Override
            public void openConversation(String s) {
            }
        });
        // Robolectric records activity starts instead of running them, so the screen is built by
        // hand from the intent captured on the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ModoReactLoginActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, and it is during these that the screen attaches
        // its React root view to the shared instance manager.
        ActivityController<ModoReactLoginActivity> screen = Robolectric.buildActivity(ModoReactLoginActivity.class, started).setup();
        // The test application must implement ReactApplication, or this cast throws
        // ClassCastException.
        ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        // get(0) relies on this being the only root view attached in the fresh test environment.
        ReactRootView root = host.getAttachedRootViews().get(0);
        assertEquals("login", root.getJSModuleName());
        assertEquals("Android", root.getAppProperties().getString("platform"));

        // The message has the shape {"event":...,"data":...}. The assertions right after it rely
        // on the event being fully handled by the time sendMsgToNative returns.
        host.getCurrentReactContext().getNativeModule(NativeToRNModule.class).sendMsgToNative(
                "{\"event\":\"verifyTokenSuccess\",\"data\":{\"userId\":\"u-1\",\"token\":\"tk-1\",\"platform\":\"modo\"}}");
        ModoUserinfo user = (ModoUserinfo) users.get(0);
        assertEquals("u-1", user.getUserId());
        assertEquals("tk-1", user.getToken());
        assertEquals("modo", user.getPlatform());
        assertTrue(screen.get().isFinishing());
        // Only checks that the saved JSON contains the token, not its exact layout.
        assertTrue(SPUtil.getInstance(app).getString("local_user").contains("tk-1"));
        // Destroys the screen so its root view and lifecycle do not carry over.
        screen.destroy();
    }
}
