// Stand-in for the OkGo HTTP library, which no registry serves: the project only initialises it
// (nothing it calls goes through OkGo), so init just keeps the application.
package com.lzy.okgo;

import android.app.Application;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    public Application application;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        application = app;
        return this;
    }
}
