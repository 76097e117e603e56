/*
 * Prepares game resources shipped as Google Play expansion (OBB) files and tells an IObbListener
 * where they ended up. init picks one path from file presence and stored flags. Delivered files
 * are unzipped. Otherwise a download may start, and once the downloader reports the files ready
 * they are mounted through StorageManager and copied. Each file is handled on its own
 * HandlerThread that writes into mPreloadPath, and mMountCount against xAPKS.length decides when
 * all are done; a version marker is then saved in activity preferences. Download states arrive as
 * EventBus messages, so init must come first, and onDestroy must run before a second init.
 */
package com.lorriria.game.module_rn.obb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObbManager {

    private static final String TAG = "ObbManager";

    /**
     * Because this is false, init always reports "no start obb mode" to the listener. If a
     * previous unpack timed out, init also deletes the local OBB files.
     */
    private static final boolean ENABLE_OBB_MODE = false;//是否启用obb模式

    /**
     * Message.what value that onEvenMainThread accepts; the message's obj must then hold an
     * Integer download state.
     */
    public static final int EVENT_DOWNLOAD_OBB = 51;

    /**
     * Preference key that mRunnable sets when an unpack runs past its timeout. init tests
     * containsKey and not the value, so once the key exists, even as false, init never starts a
     * download again.
     */
    private static final String UNZIP_OBB_TIME_OUT = "unzip_obb_timeout";

    /**
     * 服务端主版本号
     */
    private static final int MAIN_VERSION = 45;
    /**
     * 服务端次版本号
     */
    private static final int PATCH_VERSION = 0;
    /**
     * 扩展文件信息
     */
    private static final XAPKFile[] xAPKS = {
            new XAPKFile(
                    true, // true表示main文件， false 表示patch文件
                    MAIN_VERSION, // 服务器主版本号
                    449264309L // 文件大小
            ),
    };

    /**
     * State sent to onMountObb when unpacking starts, and also to onDownloadObb when a download
     * has just been started.
     */
    private static final int OBB_MOUNT = 26;
    
    /**
     * State sent to onMountObb once every expansion file has been copied or unzipped, right before
     * onComplete.
     */
    private static final int OBB_MOUNT_COMPLETE = 28;

    /**
     * Handler on the main looper, created in init; it only carries the timeout runnable.
     */
    private Handler mHandler;

    private StorageManager mStorageManager;

    /**
     * Directory reported to onComplete and wiped before a fresh unpack, while the files themselves
     * are written to mPreloadPath.
     */
    private String mPreloadMainPath;

    /**
     * Destination of every copy and unzip, and the directory isHaveMounted checks for files.
     */
    private String mPreloadPath;

    private Activity mActivity;

    /**
     * Counts finished copies or unzips of the current pass across worker threads. Completion fires
     * when it equals xAPKS.length.
     */
    private AtomicInteger mMountCount = new AtomicInteger(0);

    private IObbListener mObbListener;

    /**
     * Set after the listener's onComplete or onError has run, and every callback helper returns
     * early while it is true. It is volatile because worker threads read it.
     */
    private volatile boolean mIsCallback;

    /**
     * Timeout that mountObbFiles posts 60000 ms (60 s) before mounting. Unless a finished pass or
     * an error cancels it first, it records UNZIP_OBB_TIME_OUT and reports onError.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // SPUtil needs the activity's context and the listener could not be reached anyway, so
            // nothing is recorded once the activity is gone.
            if (mActivity == null ||mActivity.isFinishing()) {
                return;
            }

            //解压超时
            SPUtil.getInstance(mActivity.getApplicationContext()).putBoolean(UNZIP_OBB_TIME_OUT, true);

            onCallbackError("start obb mode time out");
        }
    };

    private static final String OBB_VERSION = "obbVersion";

    /**
     * Must run before any other method: it sets the listener, handler, storage manager and paths
     * they all use. If every file in xAPKS is present, the files are unzipped. Otherwise a
     * download starts when preEnable is true and no timeout key was ever stored. Failing both,
     * onComplete gets mPreloadMainPath when the cached version matches, or else an empty path.
     */
    public void init(Activity activity, boolean isHaveWriteExt, String gameUrl, boolean preEnable, IObbListener obbListener) {
        mObbListener = obbListener;
        mActivity = activity;
        // Reset so a new init can deliver callbacks again after an earlier terminal one.
        mIsCallback = false;

        // Needed to receive EVENT_DOWNLOAD_OBB messages. Registering twice makes EventBus throw,
        // so onDestroy must run before any further init.
        EventBus.getDefault().register(this);

        mHandler = new Handler(activity.getMainLooper());

        mStorageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);

        mPreloadMainPath = FileUtil.getEgretMainPath(activity, isHaveWriteExt);

        mPreloadPath = FileUtil.getEgretPath(activity, isHaveWriteExt, gameUrl);

        // Listed here only for the cleanup below, and the result may be null.
        String[] list = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);


        if (!ENABLE_OBB_MODE) {

            // Once this error has reached the listener, mIsCallback is true and later callbacks
            // from this manager are dropped. Callbacks issued before that point are still posted.
            onCallbackError("no start obb mode");

            //关闭obb模式，判断是否存在解压超时
            if (SPUtil.getInstance(activity).getBoolean(UNZIP_OBB_TIME_OUT)) {

                //清除obb本地文件
                if (list != null && list.length > 0) {
                    for (String obbPath:list) {
                        FileUtil.deleteFileIfExists(obbPath);
                    }
                }

                // Stored as false rather than removed, so containsKey stays true and the download
                // branch below stays off.
                SPUtil.getInstance(activity).putBoolean(UNZIP_OBB_TIME_OUT, false);
            }
        }

        // google play上的解压包
        boolean expansionFilesDelivered = expansionFilesDelivered(activity);

        // Delivered files are unzipped straight into mPreloadPath without mounting, with
        // clearCache false.
        if (expansionFilesDelivered) {
            unzipObbFiles(activity, false);
            return;
        }

        boolean downloadObb = preEnable
                && !SPUtil.getInstance(activity).containsKey(UNZIP_OBB_TIME_OUT);
        if (downloadObb) {
            downloadObb(activity);
        } else {
            // Without a download, a cache from an earlier pass is reported if its marker matches,
            // else the listener gets "" as the path.
            if (isHaveMounted(activity)) {
                onCallbackComplete(false, mPreloadMainPath);
            } else {
                onCallbackComplete(false,"");
            }
        }
    }



    /**
     * Runs when the downloader reports the files present or finished. There must be exactly as
     * many listed files as xAPKS entries, which is one here. A matching marker reuses the cache;
     * otherwise the timeout is armed, the old cache and marker are cleared and each file is
     * mounted. Any exception becomes onError with its message.
     */
    private void mountObbFiles(Activity activity) {

        try {
            String[] list = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);

            if (list == null || list.length != xAPKS.length) {
                onCallbackError("no obbFile");//缺少obb文件
                return;
            }

            if (isHaveMounted(activity)) {
                onCallbackComplete(false, mPreloadMainPath);
            } else {

                onCallbackMountObb(OBB_MOUNT);

                // removeRunnable cancels this timeout when the pass completes or when a mount or
                // copy fails.
                mHandler.postDelayed(mRunnable,60000);

                // Old files and the marker are removed first, so a pass that fails part way never
                // leaves a matching marker over partial files.
                FileUtil.deleteDirectoryIfExists(mPreloadMainPath);

                clearObbversion(activity);
                // Reset before any worker starts, so the count covers only this pass.
                mMountCount.set(0);
                for (int i =0;i<list.length;i++) {
                    mountOneFile(activity ,true, list[i]);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            onCallbackError(e.getMessage());
        }
    }

    /**
     * An already-mounted file is copied at once. Otherwise the copy starts from the mount listener
     * on MOUNTED, and any other state cancels the timeout and reports onError.
     */
    private void mountOneFile(Activity activity,boolean clearCache, String obbPath) {

        if (isObbMounted(obbPath)) {
            copyFilesInThread(activity, clearCache, getMountedObbPath(obbPath));
        } else {
            mountObb(obbPath, new OnObbStateChangeListener() {
                @Override
                public void onObbStateChange(String path, int state) {
                    super.onObbStateChange(path, state);

                    if (state == OnObbStateChangeListener.MOUNTED) {

                        copyFilesInThread(activity, clearCache, getMountedObbPath(path));
                    } else {

                        removeRunnableAndCallbackError("obb mount error:" + state);
                    }
                }
            });
        }
    }


    /**
     * An exception from StorageManager is treated as not mounted.
     */
    private boolean isObbMounted(String obbPath) {
        boolean isMounted = false;
        try {
            isMounted = mStorageManager.isObbMounted(obbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMounted;
    }

    /**
     * A null key mounts the OBB without a password. Exceptions are only printed, so the listener
     * may never be called, and then only the timeout reports failure.
     */
    private void mountObb(String obbPath, OnObbStateChangeListener stateChangeListener) {
        try {
            mStorageManager.mountObb(obbPath, null, stateChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when StorageManager throws. copyFilesInThread treats both "" and null as an
     * error.
     */
    private String getMountedObbPath(String obbPath) {
        String mountPath = "";

        try {
            mountPath = mStorageManager.getMountedObbPath(obbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mountPath;
    }

    /**
     * Each call starts its own HandlerThread, so several files can copy in parallel. The worker
     * that brings mMountCount to xAPKS.length saves the marker, cancels the timeout and reports
     * completion. The thread quits in finally whatever the outcome.
     */
    private void copyFilesInThread(Activity activity,boolean clearCache,String mountedPath) {
        if (TextUtils.isEmpty(mountedPath)) {
            removeRunnableAndCallbackError("copy files Path empty");
            return;
        }


        // If this reference has been cleared by the time the last copy ends, no marker is saved
        // and no completion is reported.
        WeakReference<Activity> wkActivity = new WeakReference<>(activity);

        final HandlerThread handlerThread = new HandlerThread("ObbManager");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            try {
                FileUtil.copyFolder(mountedPath, mPreloadPath);

                // With the single entry in xAPKS, the first successful copy brings the count to 1
                // and completes the pass.
                mMountCount.getAndIncrement();

                if (wkActivity.get() != null && mMountCount.get() == xAPKS.length) {

                    // Written from this worker thread; the stored marker is "45_0".
                    saveObbversion(wkActivity.get());

                    removeRunnable();

                    onCallbackMountObb(OBB_MOUNT_COMPLETE);

                    onCallbackComplete(clearCache,mPreloadMainPath);
                }

            } catch (Exception e) {

                e.printStackTrace();

                removeRunnableAndCallbackError("copy fail :" + e.getMessage());

            } catch (Error e) {
                e.printStackTrace();

                removeRunnableAndCallbackError("copy fail :" + e.getMessage());
            } finally {

                quitHandlerThread(handlerThread);
            }
        });



    }

    private void quitHandlerThread(HandlerThread handlerThread) {
        try {

            handlerThread.quit();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    private void removeRunnable() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Order matters: cancelling first keeps the timeout from firing a second error later.
     */
    private void removeRunnableAndCallbackError(String errorMsg) {

        removeRunnable();

        onCallbackError(errorMsg);
    }

    /**
     * Unmounts each listed expansion file that is still mounted, with force set to true. The state
     * listener only calls super, and exceptions are printed.
     */
    private void unmountObbFiles(Activity activity) {
        try {
            String[] list = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);
            if (list != null && list.length > 0) {
                for (String obbPath : list) {
                    if (mStorageManager.isObbMounted(obbPath)) {
                        mStorageManager.unmountObb(obbPath, true, new OnObbStateChangeListener() {
                            @Override
                            public void onObbStateChange(String path, int state) {
                                super.onObbStateChange(path, state);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the unpacked cache and its marker, so isHaveMounted returns false until a later pass
     * completes.
     */
    public void deleteAllCache(Activity activity) {
        FileUtil.deleteDirectoryIfExists(mPreloadMainPath);

        clearObbversion(activity);
    }

    /**
     * Only unregisters from EventBus, which must happen before init registers again; a pending
     * timeout and running workers are left as they are.
     */
    public void onDestroy(Activity activity) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only when each xAPKS entry exists under the file name Helpers derives from its
     * main/patch flag and version, with the byte size listed in xAPKS.
     */
    private boolean expansionFilesDelivered(Context activity) {
        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(activity, xf.isBase, xf.fileVersion);
            if (!Helpers.doesFileExist(activity, fileName, xf.fileSize, false))
                return false;
        }
        return true;
    }

    /**
     * True when the stored marker equals "45_0" (MAIN_VERSION, "_", PATCH_VERSION) and
     * mPreloadPath holds files. A marker whose files were deleted counts as not unpacked.
     */
    public boolean isHaveMounted(Activity activity) {

        return (MAIN_VERSION + "_" + PATCH_VERSION).equals(getObbversion(activity)) && FileUtil.hasFilesIndirectory(mPreloadPath);
    }

    /**
     * activity.getPreferences keeps the marker in a file of this Activity class. commit writes
     * synchronously, which suits calls from worker threads.
     */
    private void saveObbversion(Activity activity) {
        SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(OBB_VERSION, MAIN_VERSION + "_" + PATCH_VERSION);
        editor.commit();
    }

    /**
     * Returns "" when no marker has been saved.
     */
    private String getObbversion(Activity activity) {
        SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getString(OBB_VERSION, "");
    }

    private void clearObbversion(Activity activity) {
        SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(OBB_VERSION);
        editor.commit();
    }

    /**
     * Starts the expansion downloader service with a notification intent that reopens this
     * activity. NO_DOWNLOAD_REQUIRED means the files are present and go straight to mounting.
     * Otherwise onDownloadObb(OBB_MOUNT) is sent and later states arrive through EventBus. A
     * NameNotFoundException is only printed, and no callback follows.
     */
    private void downloadObb(Activity activity) {
        Intent notifyIntent = new Intent(activity, activity.getClass());
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent, ObbDownloaderService.class);
            if (startResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                // 文件已经存在不需要下载
                mountObbFiles(activity);
            } else {
                onCallbackDownloadObb(OBB_MOUNT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other callback helpers, it drops the call when there is no listener, a terminal
     * callback has already run, or the activity is null or finishing; otherwise it delivers on the
     * UI thread.
     */
    private void onCallbackDownloadObb(int state) {
        if (mObbListener != null && !mIsCallback) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> mObbListener.onDownloadObb(state));
            }
        }
    }

    private void onCallbackMountObb(int state) {
        if (mObbListener != null && !mIsCallback) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> mObbListener.onMountObb(state));
            }
        }
    }

    /**
     * The flag is set inside the posted block after the listener returns, so checks made before
     * that block runs still pass.
     */
    private void onCallbackComplete(boolean clearCache,String path) {
        if (mObbListener != null && !mIsCallback) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {

                    mObbListener.onComplete(clearCache,path);

                    mIsCallback = true;
                });
            }
        }
    }

    /**
     * Gated the same way as onCallbackComplete; once it has run, no onComplete is delivered.
     */
    private void onCallbackError(String errorMsg) {
        if (mObbListener != null && !mIsCallback) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {

                    mObbListener.onError(errorMsg);

                    mIsCallback = true;
                });
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, and messages with another what are
     * ignored. obj is cast to Integer, so an obj of another type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message message) {
        if (message.what == EVENT_DOWNLOAD_OBB) {
            onDownloadState((Integer) message.obj);
        }
    }

    /**
     * State 5 leads to mounting. States 14 through 19 become onError with the state appended, e.g.
     * "Download ObbFile failure, state=16". Every other state is ignored.
     */
    private void onDownloadState(int state) {
        switch (state) {
            case 5:
                // 完成，清除通知
                ObbNotifyUtil.clearNotify(mActivity);
                mountObbFiles(mActivity);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                onCallbackError("Download ObbFile failure" + ", state=" + state);
                break;
            default:
                break;
        }
    }

    /**
     * Unzips one delivered file into mPreloadPath on its own HandlerThread, with no timeout. An
     * empty path or missing file returns without a callback and without counting toward
     * mMountCount.
     */
    private void unZipFilesInThread(Activity activity,boolean clearCache,String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        if (file.exists()) {

            WeakReference<Activity> wkActivity = new WeakReference<>(activity);

            final HandlerThread handlerThread = new HandlerThread("ObbManager");
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    onCallbackMountObb(OBB_MOUNT);

                    final boolean isUnzip = FileUtil.unZip(filePath, mPreloadPath);

                    // Counted whether or not the unzip succeeded, and the final result uses only
                    // the isUnzip of the worker that reaches xAPKS.length.
                    mMountCount.getAndIncrement();

                    if (wkActivity.get() != null && mMountCount.get() == xAPKS.length) {

                        // The marker is saved only on success, so a failed unzip is tried again on
                        // the next init.
                        if (isUnzip) {
                            saveObbversion(wkActivity.get());
                        }

                        wkActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUnzip) {

                                    onCallbackMountObb(OBB_MOUNT_COMPLETE);

                                    onCallbackComplete(clearCache,mPreloadMainPath);

                                } else {
                                    // The message reads "copy fail" even on this unzip path.
                                    onCallbackError("copy fail");
                                }
                            }
                        });
                    }
                    // Ends this worker's looper after its single task.
                    handlerThread.quit();
                }
            });
        }
    }


    /**
     * Unpacks delivered files without mounting them, and needs at least one listed file. A
     * matching marker reuses the cache. Otherwise the old cache and marker are wiped, the counter
     * is reset and one unzip worker starts per file. Unlike mountObbFiles, no timeout is armed.
     */
    private void unzipObbFiles(Activity activity, boolean clearCache) {
        try {
            String[] list = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);

            if (list == null || list.length <= 0) {
                onCallbackError("no ObbFile");
                return;
            }

            if (isHaveMounted(activity)) {
                onCallbackComplete(false, mPreloadMainPath);
            } else {
                FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
                clearObbversion(activity);
                mMountCount.set(0);
                for (String obbPath:list) {
                    unZipFilesInThread(activity,clearCache,obbPath);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            onCallbackError(e.getMessage());
        }
    }
}
