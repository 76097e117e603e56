// Stand-in for Firebase Analytics, which needs Google services set-up this build has not. Nothing
// is sent: each logged event is recorded in EVENTS as "name params".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> EVENTS = new ArrayList<>();
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(name + " " + params);
    }
}
