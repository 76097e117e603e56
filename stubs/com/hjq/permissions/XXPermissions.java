// Stand-in for the XXPermissions library, which no registry serves. It delegates to the platform:
// isGranted is checkSelfPermission, request asks the activity with requestPermissions. The
// activity does not forward onRequestPermissionsResult, so the answer is read when the activity
// resumes after the permission dialog: all granted -> onGranted(all, true), else
// onDenied(denied, never), never = no rationale would be shown for a denied one.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects permission names for each with() call; request casts the context straight to Activity,
 * where the library also finds the activity behind a wrapped context.
 */
public final class XXPermissions {
    private static final int REQUEST_CODE = 1024;
    private static boolean scopedStorage;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static void setScopedStorage(boolean scoped) {
        // The flag is stored but never read in this stub, while the library uses it in its storage
        // permission checks.
        scopedStorage = scoped;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(permissions, true);
            return;
        }
        Activity activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) {
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                List<String> denied = denied(activity, permissions);
                if (denied.isEmpty()) {
                    callback.onGranted(permissions, true);
                    return;
                }
                boolean never = false;
                for (String permission : denied) {
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
                // On a partial grant only onDenied runs here; the library also reports the granted
                // ones with onGranted(granted, false).
                callback.onDenied(denied, never);
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        ActivityCompat.requestPermissions(activity, denied(activity, permissions).toArray(new String[0]), REQUEST_CODE);
    }
}
