/*
 * Manages a downloaded React Native JS bundle using two slots kept in SPUtil. The current pair is
 * key_bundle_zip and key_bundle_file; the pending pair is key_next_bundle_zip and
 * key_next_bundle_file. updateBundle downloads and unzips a bundle zip, then writes the result to
 * the current slot when updateMode is "immediate" or empty, and to the pending slot otherwise.
 * getJSBundleFile, the read side, first promotes an existing pending bundle to current and returns
 * it. Failing that, it returns the current bundle if its file exists, and otherwise null.
 */
package com.lorriria.nt.ability.plugin.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorriria.core.Callback;
import com.lorriria.core.Listener;
import com.lorriria.core.Msg;
import com.lorriria.core.MsgException;
import com.lorriria.other.ExecutorMgr;
import com.lorriria.other.ProgressInfo;
import com.lorriria.util.FileUtil;
import com.lorriria.util.SPUtil;

import java.io.File;

public class RnBundlePush {

    private String compileBundleFile;

    /**
     * volatile together with the re-check inside the lock makes getInstance create a single
     * instance even when it is first called from several threads.
     */
    private static volatile RnBundlePush mRnBundlePush;

    public static RnBundlePush getInstance() {
        if (mRnBundlePush == null) {
            synchronized (ExecutorMgr.class) {
                if (mRnBundlePush == null) {
                    mRnBundlePush = new RnBundlePush();
                }
            }
        }
        return mRnBundlePush;
    }

    public String getCompileBundleFile() {
        return compileBundleFile;
    }

    public void setCompileBundleFile(String compileBundleFile) {
        this.compileBundleFile = compileBundleFile;
    }

    /**
     * Worked case: next is /b/v3/main.jsbundle and exists, current is /b/v2/main.jsbundle. The v2
     * zip and folder are deleted, the current keys take the v3 values, the next keys are cleared,
     * and the v3 path is returned. If next equals current, only the next keys are cleared. A next
     * path whose file is gone is neither used nor cleared, and the current path is checked
     * instead. null means no usable downloaded bundle.
     */
    public String getJSBundleFile(Context context) {
        String nextBundleFile = SPUtil.getInstance(context).getString("key_next_bundle_file");
        String bundleFile = SPUtil.getInstance(context).getString("key_bundle_file");
        if (!TextUtils.isEmpty(nextBundleFile)) {
            File file = new File(nextBundleFile);
            if (file.isFile() && file.exists()) {
                // Skips the deletion when the pending path is already current; otherwise it would
                // delete the very bundle about to be returned.
                if (!nextBundleFile.equals(bundleFile)) {
                    deleteLastBundle(context);
                    String bundleZip = SPUtil.getInstance(context).getString("key_next_bundle_zip");
                    SPUtil.getInstance(context).putString("key_bundle_zip", bundleZip);
                    SPUtil.getInstance(context).putString("key_bundle_file", nextBundleFile);
                }
                // The pending keys are emptied so the promotion happens only once.
                SPUtil.getInstance(context).putString("key_next_bundle_zip", "");
                SPUtil.getInstance(context).putString("key_next_bundle_file", "");
                if (file.isFile() && file.exists()) {
                    Log.e("ReactNativeJS-Rn", "localBundleFile=" + nextBundleFile);
                    return nextBundleFile;
                }
            }
        }
        if (!TextUtils.isEmpty(bundleFile)) {
            File file = new File(bundleFile);
            if (file.isFile() && file.exists()) {
                Log.e("ReactNativeJS-Rn", "localBundleFile=" + bundleFile);
                return bundleFile;
            }
        }
        Log.e("ReactNativeJS-Rn", "localBundleFile=null");
        return null;
    }

    /**
     * Index 0 is the zip path and index 1 is the extracted bundle. Nothing changes unless the
     * bundle file exists, and the previous bundle is removed before the new paths are saved.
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
     * Same checks as setJSBundleFile, but it writes only the pending keys and deletes nothing, so
     * an earlier pending pair is overwritten.
     */
    private void setNextJSBundleFile(Context context, String[] bundlePaths) {
        if (bundlePaths != null) {
            File zipFile = new File(bundlePaths[0]);
            File bundleFile = new File(bundlePaths[1]);
            if (bundleFile.isFile() && bundleFile.exists()) {
                SPUtil.getInstance(context).putString("key_next_bundle_zip", zipFile.getAbsolutePath());
                SPUtil.getInstance(context).putString("key_next_bundle_file", bundleFile.getAbsolutePath());
            }
        }
    }

    /**
     * Removes the stored zip file and the whole folder that holds the stored bundle file, because
     * each zip is unpacked into its own folder. The preference values are not cleared here.
     */
    public void deleteLastBundle(Context context) {
        deleteFile(SPUtil.getInstance(context).getString("key_bundle_zip"));
        String bundleFile = SPUtil.getInstance(context).getString("key_bundle_file");
        if (!TextUtils.isEmpty(bundleFile)) {
            File file = new File(bundleFile);
            if (file.isFile() && file.exists()) {
                File fileRoot = file.getParentFile();
                if (fileRoot != null && fileRoot.exists() && fileRoot.isDirectory()) {
                    FileUtil.remove(fileRoot.getPath());
                }
            }
        }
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
     * "a/b/v3.zip" gives "v3.zip"; a path without a slash comes back whole.
     */
    public static String getNameFromUrl(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Result 0 means nothing was downloaded because the built-in or current bundle already
     * matches. Result 1 means a new bundle was extracted and saved to the current or pending slot.
     */
    public void updateBundle(Context context, Plugin_game.Opt_updateBundle opt, Callback<Plugin_game.Result_updateBundle> callback, OnProgressListener listener) {
        // The application context is used throughout, so the async callbacks do not hold on to the
        // caller's context, which may be an Activity.
        Context appContext = context.getApplicationContext();
        String downloadName = getNameFromUrl(opt.path);
        // The built-in bundle matches, so the downloaded current bundle is removed and the pending
        // keys are cleared, leaving the built-in bundle in use.
        if (checkServerVersionSame(downloadName)) {
            deleteLastBundle(appContext);
            SPUtil.getInstance(appContext).putString("key_next_bundle_zip", "");
            SPUtil.getInstance(appContext).putString("key_next_bundle_file", "");
            if (callback != null) {
                callback.success(new Plugin_game.Result_updateBundle(0));
            }
            return;
        }
        String bundleZip = SPUtil.getInstance(appContext).getString("key_bundle_zip");
        // The stored zip counts as already downloaded only if it still exists on disk and has the
        // same file name.
        if (!TextUtils.isEmpty(bundleZip) && new File(bundleZip).exists() && new File(bundleZip).getName().equals(downloadName)) {
            if (callback != null) {
                callback.success(new Plugin_game.Result_updateBundle(0));
            }
            return;
        }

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
        // For example, files/bundle_zip/v3.zip.
        String savePath = appContext.getFilesDir().getAbsolutePath() + "/bundle_zip/" + downloadName;
        FileUtil.download(opt.cdnList, opt.path, savePath, opt.tryCount, downloadOpt, new Callback<FileUtil.DownloadResult>() {
            @Override
            protected void onHandler(Msg msg, FileUtil.DownloadResult downloadResult) {
                if (msg != null) {
                    if (callback != null) {
                        callback.fail(msg);
                    }
                } else {
                    try {
                        // The unzip folder drops ".zip" from the name, so v3.zip unzips into
                        // files/bundle_file/v3/. deleteLastBundle later removes this whole folder.
                        String unZipDir = appContext.getFilesDir().getAbsolutePath() + "/bundle_file/" + downloadName.replace(".zip", "") + "/";
                        // Filled by the unzip listener; index 1 stays empty unless a bundle entry
                        // appears.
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
                                    // Takes .bundle or .jsbundle entries but skips names starting
                                    // with "._". If several entries match, the last one reported
                                    // wins.
                                    if (file.isFile() && file.exists() && (file.getName().endsWith(".bundle") || file.getName().endsWith(".jsbundle"))) {
                                        if (!file.getName().startsWith("._")) {
                                            bundlePaths[1] = file.getAbsolutePath();
                                        }
                                    }
                                }
                                // Only the completing event decides the outcome.
                                if (!info.complete) {
                                    return;
                                }
                                if (TextUtils.isEmpty(bundlePaths[1])) {
                                    if (callback != null) {
                                        callback.fail(new Msg_game("main_bundle_not_exist"));
                                    }
                                } else {
                                    // An empty or "immediate" updateMode replaces the current
                                    // bundle now. Any other value stages the bundle as pending,
                                    // and getJSBundleFile picks it up on a later call.
                                    if ("immediate".equals(opt.updateMode) || TextUtils.isEmpty(opt.updateMode)) {
                                        RnBundlePush.getInstance().setJSBundleFile(appContext, bundlePaths);
                                    } else {
                                        RnBundlePush.getInstance().setNextJSBundleFile(appContext, bundlePaths);
                                    }
                                    if (callback != null) {
                                        callback.success(new Plugin_game.Result_updateBundle(1));
                                    }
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
     * Receives the raw progress from both the download stage and the unzip stage.
     */
    public interface OnProgressListener {
        void onHandler(ProgressInfo info);
    }

}
