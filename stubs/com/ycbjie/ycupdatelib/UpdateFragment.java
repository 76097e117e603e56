// Stand-in for YCUpdateLib's UpdateFragment (an APK update dialog that no registry serves): an
// AlertDialog with the version name as title and the version notes as message. "Update" opens the
// APK URL with the system (browser / download); a weak update can also be closed. The listener
// hears the update's force flag when the dialog closes.
package com.ycbjie.ycupdatelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class UpdateFragment {

    public interface OnDismissListener {
        void onDismiss(boolean force);
    }

    public static AlertDialog showFragment(final Activity activity, final boolean isForceUpdate, final String apkUrl,
                                           String apkName, String desc, String packageName,
                                           final OnDismissListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(apkName)
                .setMessage(desc)
                .setCancelable(!isForceUpdate)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        if (!isForceUpdate) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss(isForceUpdate);
            }
        });
        dialog.show();
        return dialog;
    }
}
