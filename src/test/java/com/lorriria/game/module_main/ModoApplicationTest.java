/*
 * Checks what ModoApplication's start leaves behind; Robolectric creates the application before
 * the test. It expects a React host whose main JS module is "index", OkGo bound to this
 * application, and the "started" flag set in the "first_start" preferences.
 */
package com.lorriria.game.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModoApplicationTest {

    @Test
    public void startBuildsTheReactHostInitialisesOkGoAndRecordsTheFirstStart() {
        ModoApplication app = (ModoApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager host = app.getReactNativeHost().getReactInstanceManager();
        assertEquals("index", host.getJSMainModuleName());
        assertSame(app, OkGo.getInstance().application);
        // The default of false means the check fails if the flag was never written.
        assertTrue(app.getSharedPreferences("first_start", Context.MODE_PRIVATE).getBoolean("started", false));
    }
}
