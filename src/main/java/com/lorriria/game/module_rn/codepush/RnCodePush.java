/*
 * Keeps track of a downloaded React Native JS bundle that takes the place of the one built into
 * the app. It stores the current zip and extracted bundle paths in SPUtil preferences under
 * key_bundle_zip and key_bundle_file, so they survive restarts. updateBundle checks the server
 * file name against compileBundleFile and the stored zip name, then downloads the zip through
 * FileUtil and unzips it. It then picks the .bundle or .jsbundle entry and, on the UI thread,
 * records the new paths with setJSBundleFile, which first deletes the previous pair.
 * getJSBundleFile is the read side: while localBundleFile is null it returns the stored bundle
 * path if that file exists, and otherwise it returns localBundleFile.
 */
package com.lorriria.game.module_rn.codepush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.game.module_rn.codepush.core.Core;
import com.lorriria.game.module_rn.codepush.core.Listener;
import com.lorriria.game.module_rn.codepush.core.Msg;
import com.lorriria.game.module_rn.codepush.core.MsgException;
import com.lorriria.game.module_rn.codepush.core.Msg_game;
import com.lorriria.game.library_common.RequestReport.ExecutorMgr;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.codepush.bean.UpdateBundleBean;
import com.lorriria.game.module_rn.codepush.other.ProgressInfo;
import com.lorriria.game.module_rn.utils.FileUtil;

import java.io.File;

public class RnCodePush {

    /**
     * Compared against the downloaded file name in checkServerVersionSame. When the two are equal,
     * updateBundle keeps the built-in bundle and deletes any downloaded one.
     */
    private String compileBundleFile;
    /**
     * getJSBundleFile returns this when no stored bundle file is usable, and forceUpdate resets it
     * to null.
     */
    private String localBundleFile;

    private static RnCodePush mRnCodePush;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static RnCodePush getInstance() {
        if (mRnCodePush == null) {
            synchronized (ExecutorMgr.class) {
                mRnCodePush = new RnCodePush();
            }
        }
        return mRnCodePush;
    }

    public String getCompileBundleFile() {
        return compileBundleFile;
    }

    public void setCompileBundleFile(String compileBundleFile) {
        this.compileBundleFile = compileBundleFile;
    }

    /**
     * Lookup order: while localBundleFile is null, the path saved under key_bundle_file wins if it
     * is an existing regular file. Otherwise localBundleFile is returned, and it may itself be
     * null.
     */
    public String getJSBundleFile(Context context) {
        if (localBundleFile == null) {
            String bundleFile = SPUtil.getInstance(context).getString("key_bundle_file");
            if (!TextUtils.isEmpty(bundleFile)) {
                File file = new File(bundleFile);
                if (file.isFile() && file.exists()) {
                    Log.e("ReactNativeJS-Rn", "localBundleFile=" + bundleFile);
                    return bundleFile;
                }
            }
        }
        Log.e("ReactNativeJS-Rn", "localBundleFile=" + localBundleFile);
        return localBundleFile;
    }

    /**
     * bundlePaths holds the zip path at index 0 and the extracted bundle path at index 1. Nothing
     * is stored unless the bundle file exists, so a failed extraction leaves the previous bundle
     * in place. The old zip and bundle are deleted before the new paths are saved.
     */
    private void setJSBundleFile(Context context, String[] bundlePaths) {
        if (bundlePaths != null) {
            File zipFile = new File(bundlePaths[0]);
            File bundleFile = new File(bundlePaths[1]);
            if (bundleFile.isFile() && bundleFile.exists()) {
                deleteLastBundle(context);
                SPUtil.getInstance(context).putString("key_bundle_zip", zipFile.getAbsolutePath());
                SPUtil.getInstance(context).putString("key_bundle_file", bundleFile.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes the files recorded under key_bundle_zip and key_bundle_file but leaves the
     * preference values as they are. deleteFile skips empty or missing paths.
     */
    public void deleteLastBundle(Context context) {
        deleteFile(SPUtil.getInstance(context).getString("key_bundle_zip"));
        deleteFile(SPUtil.getInstance(context).getString("key_bundle_file"));
    }

    public void forceUpdate() {
        localBundleFile = null;
    }

    /**
     * True only when compileBundleFile is non-empty and exactly equal to the given name. With an
     * empty compileBundleFile, every server bundle counts as new.
     */
    private boolean checkServerVersionSame(String serverVersion) {
        try {
            if (TextUtils.isEmpty(compileBundleFile)) {
                return false;
            }
            return compileBundleFile.equals(serverVersion);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/v2.zip" gives "v2.zip". With no slash,
     * lastIndexOf is -1, so the whole string comes back.
     */
    public static String getNameFromUrl(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Result code 0 means nothing was downloaded because the built-in or stored bundle already
     * matches. Code 1 means a new bundle was extracted and recorded. The early matches report
     * success at once; otherwise the callback is reached only after the download and the unzip.
     */
    public void updateBundle(Activity activity, UpdateBundleBean opt, Callback<UpdateBundleBean.Result_updateBundle> callback, OnProgressListener listener) {
        String downloadName = getNameFromUrl(opt.path);
        // The server name matches the built-in bundle, so any downloaded bundle is removed and the
        // built-in one is used.
        if (checkServerVersionSame(downloadName)) {
            deleteLastBundle(activity);
            if (callback != null) {
                callback.success(new UpdateBundleBean.Result_updateBundle(0));
            }
            return;
        }
        // A stored zip with the same file name counts as already downloaded. Only the name is
        // compared here, not whether the file still exists.
        String bundleZip = SPUtil.getInstance(activity).getString("key_bundle_zip");
        if (!TextUtils.isEmpty(bundleZip) && new File(bundleZip).getName().equals(downloadName)) {
            if (callback != null) {
                callback.success(new UpdateBundleBean.Result_updateBundle(0));
            }
            return;
        }

        // checkExists is passed to FileUtil as true, and download progress is forwarded to
        // listener.
        FileUtil.DownloadOpt downloadOpt = new FileUtil.DownloadOpt();
        downloadOpt.connectTimeout = opt.connectTimeout;
        downloadOpt.checkExists = true;
        downloadOpt.onProgress = new Listener<ProgressInfo>() {
            @Override
            protected void onHandler(ProgressInfo info) {
                if (listener != null) {
                    listener.onHandler(info);
                }
            }
        };
        // The zip is saved under files/bundle_zip/<name>, e.g. files/bundle_zip/v2.zip.
        String savePath = activity.getFilesDir().getAbsolutePath() + "/bundle_zip/" + downloadName;
        FileUtil.download(opt.cdnList, opt.path, savePath, opt.tryCount, downloadOpt, new Callback<FileUtil.DownloadResult>() {
            @Override
            protected void onHandler(Msg msg, FileUtil.DownloadResult downloadResult) {
                // A non-null msg means the download failed; downloadResult is read only when msg
                // is null.
                if (msg != null) {
                    if (callback != null) {
                        callback.fail(msg);
                    }
                } else {
                    try {
                        // Each download unzips into its own folder named after the full file name,
                        // e.g. bundle_file/v2.zip/.
                        String unZipDir = activity.getFilesDir().getAbsolutePath() + "/bundle_file/" + downloadName + "/";
                        // This array is shared with the unzip listener so it can fill index 1 as
                        // entries arrive. Index 1 stays empty if no bundle entry is seen.
                        String[] bundlePaths = new String[2];
                        bundlePaths[0] = downloadResult.realPath;
                        bundlePaths[1] = "";
                        FileUtil.unzip(new File(downloadResult.realPath), unZipDir, false, new Listener<ProgressInfo>() {
                            @Override
                            protected void onHandler(ProgressInfo info) {
                                if (listener != null) {
                                    listener.onHandler(info);
                                }
                                if (!TextUtils.isEmpty(info.curFile)) {
                                    File file = new File(unZipDir, info.curFile);
                                    // Accepts .bundle and .jsbundle files but skips names that
                                    // start with "._": "._main.jsbundle" is ignored while
                                    // "main.jsbundle" is kept. If several entries match, the last
                                    // one reported wins.
                                    if (file.isFile() && file.exists() && (file.getName().endsWith(".bundle") || file.getName().endsWith(".jsbundle"))) {
                                        if (!file.getName().startsWith("._")) {
                                            bundlePaths[1] = file.getAbsolutePath();
                                        }
                                    }
                                }
                                // Only the final progress event, the one with complete set, goes
                                // on to record the result.
                                if (!info.complete) {
                                    return;
                                }
                                // If the activity is finishing, no callback is made at all.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (TextUtils.isEmpty(bundlePaths[1])) {
                                    if (callback != null) {
                                        callback.fail(new Msg_game("main_bundle_not_exist"));
                                    }
                                } else {
                                    // The paths are saved and the update event is emitted on the
                                    // UI thread, and the success callback runs there after them.
                                    activity.runOnUiThread(() -> {
                                        RnCodePush.getInstance().setJSBundleFile(activity, bundlePaths);
                                        // Only "immediate" mode clears localBundleFile and emits
                                        // ON_UPDATE_BUNDLE on Core.emitter; other modes only
                                        // record the paths.
                                        if ("immediate".equals(opt.updateMode)) {
                                            RnCodePush.getInstance().forceUpdate();
                                            Core.emitter.emit(Core.ON_UPDATE_BUNDLE);
                                        }
                                        if (callback != null) {
                                            callback.success(new UpdateBundleBean.Result_updateBundle(1));
                                        }
                                    });
                                }
                            }
                        });
                    } catch (MsgException e) {
                        if (callback != null) {
                            callback.fail(e);
                        }
                    } catch (Exception | Error e) {
                        if (callback != null) {
                            callback.fail(new Msg_game("update_bundle_error", e.getMessage()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Skips empty paths and anything that is not an existing regular file. After deleting, it
     * calls FileUtil.deleteFileDownloadSize with the same file.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                file.delete();
                FileUtil.deleteFileDownloadSize(file);
            }
        }
    }

    /**
     * Receives the raw ProgressInfo from both the download stage and the unzip stage.
     */
    public interface OnProgressListener {
        void onHandler(ProgressInfo info);
    }

}
