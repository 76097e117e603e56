/*
 * Starts Firebase through the static register that ModoReportSDK calls; the inherited initialize
 * is empty, so Firebase starts only through register.
 */
package com.lorriria.game.module_report.firebase;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.lorriria.game.module_report.BaseModoReportSDK;

public class ModoFirebaseSDK extends BaseModoReportSDK {

    public static void register(Application application) {
        FirebaseApp.initializeApp(application);
    }

    /**
     * 注意 firebase无初始化接口实现
     * @param application
     */
    @Override
    public void initialize(Application application) {

    }
}
