/*
 * Keeps one instance that holds a single Plugin_trtc and at most one pending permission request.
 * The permission path goes from showRequestPermissionDialog to showNativeRequestPermissionDialog,
 * which stores the request and opens the settings page. The activity must then pass its result
 * code to checkPermissionResult, which answers the stored request once. The room methods only
 * forward to the plugin, which answers through its own callbacks.
 */
package com.lorriria.game.module_rn.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.module_rn.JConnectN;
import com.lorriria.game.module_rn.R;
import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.nt.ability.plugin.trtc.Plugin_trtc;

/**
 * The game's voice room: microphone permission for the bridge, and the room calls passed on to
 * Plugin_trtc. A permission request opens the app's system settings page; the answer goes back to
 * the game ("1" granted, "0" not) when the activity gets the result in checkPermissionResult.
 */
public class TRTCUtil {

    /**
     * Request code for the settings page; checkPermissionResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 1030;

    private static TRTCUtil mInstance;

    private final Plugin_trtc mPlugin = new Plugin_trtc();
    /**
     * The request that waits for the settings page to return. A later request replaces it, and
     * only the latest one gets an answer.
     */
    private ConnectionBean mAuthBean;

    /**
     * Created lazily under the class lock, so every caller shares the same plugin and the same
     * pending request.
     */
    public static synchronized TRTCUtil getInstance() {
        if (mInstance == null) {
            mInstance = new TRTCUtil();
        }
        return mInstance;
    }

    public boolean TRTCPermissionCheck(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The app's own prompt; on confirm the system settings page follows, on cancel the game gets "0".
     */
    public void showRequestPermissionDialog(final Activity activity, final ConnectionBean connectionBean, final JConnectN jConnectN) {
        // No dialog is built for a finishing activity; the game gets "0" at once instead.
        if (activity.isFinishing()) {
            jConnectN.modoStatusCallback(connectionBean, "0");
            return;
        }
        // Not cancellable, so back or a tap outside cannot close it without one of the two buttons
        // running.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.trtc_microphone_auth)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> showNativeRequestPermissionDialog(activity, connectionBean, jConnectN))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> jConnectN.modoStatusCallback(connectionBean, "0"))
                .show();
    }

    public void showNativeRequestPermissionDialog(Activity activity, ConnectionBean connectionBean, JConnectN jConnectN) {
        mAuthBean = connectionBean;
        // Opens this app's details page in system settings rather than the runtime permission
        // prompt; the user turns on the microphone there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_RECORD_AUDIO);
    }

    public void checkPermissionResult(Activity activity, int requestCode, JConnectN jConnectN) {
        // A result for another request, or a second delivery after the answer has gone out, does
        // nothing.
        if (requestCode != REQUEST_CODE_RECORD_AUDIO || mAuthBean == null) {
            return;
        }
        ConnectionBean connectionBean = mAuthBean;
        // Cleared before answering, so the stored request is answered at most once.
        mAuthBean = null;
        // The answer comes from checking the permission again now, not from the settings page's
        // result code.
        jConnectN.modoStatusCallback(connectionBean, TRTCPermissionCheck(activity) ? "1" : "0");
    }

    /**
     * These room calls pass straight to the plugin; their results come back through the callbacks
     * they are given.
     */
    public void enableAudioVolumeEvaluation(Plugin_trtc.Opt_enableAudioVolumeEvaluation opt, Callback<Plugin_trtc.Result_enableAudioVolumeEvaluation> callback) {
        mPlugin.enableAudioVolumeEvaluation(opt, callback);
    }

    public void startLocalAudio(Callback<Plugin_trtc.Result_startLocalAudio> callback) {
        mPlugin.startLocalAudio(callback);
    }

    public void muteAllRemoteAudio(Plugin_trtc.Opt_muteAllRemoteAudio opt, Callback<Plugin_trtc.Result_muteAllRemoteAudio> callback) {
        mPlugin.muteAllRemoteAudio(opt, callback);
    }

    public void muteLocalAudio(Plugin_trtc.Opt_muteLocalAudio opt, Callback<Plugin_trtc.Result_muteLocalAudio> callback) {
        mPlugin.muteLocalAudio(opt, callback);
    }

    public void exitRoom(Callback<Plugin_trtc.Result_exitRoom> callback) {
        mPlugin.exitRoom(callback);
    }

    public void enterRoom(Plugin_trtc.Opt_enterRoom opt, Callback<Plugin_trtc.Result_enterRoom> callback) {
        mPlugin.enterRoom(opt, callback);
    }
}
