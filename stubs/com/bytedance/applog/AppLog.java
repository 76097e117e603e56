// Stand-in for ByteDance's AppLog analytics SDK, which no registry serves. Nothing is sent: init
// keeps the config and every event (here and from GameReportHelper) is recorded in EVENTS as
// "name params".
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static final List<String> EVENTS = new ArrayList<>();
    public static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void onEventV3(String event, JSONObject params) {
        EVENTS.add(event + " " + params);
    }
}
