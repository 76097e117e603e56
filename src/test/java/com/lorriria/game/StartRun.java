package com.lorriria.game;

import com.lorriria.game.module_main.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README, "Start"): runs the program from its launcher in its host (GameHost)
 * against the backend stand-in, and once the engine is up acts as the game with doJsReady and
 * modoLogin. It prints each screen, user act and bridge answer. Not a test: the default test run
 * leaves it out; run it with `mvn test -Dtest=StartRun`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        GameHost host = new GameHost(true);
        host.startToGame(SplashActivity.class);
        if (host.engine == null) {
            System.out.println("the game did not start; last screen: " + host.top());
        } else {
            System.out.println("engine started on " + host.engine.getUrl());
            host.game("{\"event\":\"doJsReady\",\"callbackId\":1,\"data\":{}}");
            host.game("{\"event\":\"modoLogin\",\"callbackId\":2,\"data\":{}}");
        }
        host.close();
    }
}
