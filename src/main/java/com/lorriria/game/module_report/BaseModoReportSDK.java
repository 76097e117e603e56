package com.lorriria.game.module_report;

import android.app.Application;

/**
 * 接入第三方上报必须集成
 */
public abstract class BaseModoReportSDK {

    /**
     * 初始化SDK
     */
    public abstract void initialize(Application application);
}
