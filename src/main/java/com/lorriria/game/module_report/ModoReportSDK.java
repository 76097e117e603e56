/*
 * Turns a platform name into the start-up call of one analytics SDK. registerAllPlatform starts
 * Adjust and then Firebase, while Register starts any one named platform. Firebase and Adjust
 * start through their static register methods; Juliang and Reyun get a new instance whose
 * initialize is called.
 */
package com.lorriria.game.module_report;

import android.app.Application;

import com.lorriria.game.module_report.adjust.ModoAdjustSDK;
import com.lorriria.game.module_report.firebase.ModoFirebaseSDK;
import com.lorriria.game.module_report.juliang.ModoJLSDK;
import com.lorriria.game.module_report.reyun.ModoReYunSDK;

public class ModoReportSDK {

    /**
     * 上报管理
     */
    public static void registerAllPlatform(Application application) {
        // Only Adjust and Firebase start here; Juliang and Reyun start only when Register is
        // called with their names.
        register(application,"platform_adjust");
        register(application,"platform_firebase");
    }
    /**
     * 上报注册,
     * @param platform "platform_reyun"/"platform_juliang"/"platform_adjust"/"platform_firebase"
     */
    public static void Register(Application application, String platform) {
        register(application,platform);
    }

    /**
     * Names must match a case label exactly, since switch on a String compares with equals; any
     * other name does nothing, and a null name throws NullPointerException.
     */
    private static void register(Application application, String platform) {
        switch (platform) {
            case "platform_firebase":
                ModoFirebaseSDK.register(application);
                break;
            case "platform_adjust":
                ModoAdjustSDK.register(application);
                break;
            case "platform_juliang":
                // The instance is not kept anywhere, so initialize alone has to finish the setup.
                ModoJLSDK modoJLSDK = new ModoJLSDK();
                modoJLSDK.initialize(application);
                break;
            case "platform_reyun":
                ModoReYunSDK modoReYunSDK = new ModoReYunSDK();
                modoReYunSDK.initialize(application);
        }
    }
}
