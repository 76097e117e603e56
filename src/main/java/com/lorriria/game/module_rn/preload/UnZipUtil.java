/*
 * Unpacks a downloaded game zip on the calling thread and records, in SPUtil, the urls of the zip
 * last saved and last unpacked, so that a caller can compare the two. unzip turns entry progress
 * into a percent for the callback and ends with one finish call, with either the preload root or
 * the error text.
 */
package com.lorriria.game.module_rn.preload;

import android.app.Activity;

import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.codepush.core.Listener;
import com.lorriria.game.module_rn.codepush.core.MsgException;
import com.lorriria.game.module_rn.codepush.other.ProgressInfo;
import com.lorriria.game.module_rn.utils.FileUtil;

import java.io.File;

/**
 * Unpacks the game zip and keeps the urls of the zip last downloaded and last unpacked.
 */
public class UnZipUtil {

    /**
     * SPUtil keys; the values stored under them are zip urls, not numbers.
     */
    private static final String ZIP_VERSION = "preload_zip_version";
    private static final String UNZIP_VERSION = "preload_unzip_version";

    private final Activity mActivity;

    public UnZipUtil(Activity activity) {
        mActivity = activity;
    }

    public String getZipVersion() {
        return SPUtil.getInstance(mActivity).getString(ZIP_VERSION);
    }

    public void saveZipVersion(String zipUrl) {
        SPUtil.getInstance(mActivity).putString(ZIP_VERSION, zipUrl);
    }

    public String getUnZipVersion() {
        return SPUtil.getInstance(mActivity).getString(UNZIP_VERSION);
    }

    /**
     * Runs on the calling thread; on success the game starts from the preload root of the same
     * storage.
     */
    public void unzip(Activity activity, File file, String unZipPath, boolean isHaveWriteExtPermisson, PreloadUtil.UpZipCallback callback, String zipUrl) {
        try {
            FileUtil.unzip(file, unZipPath, false, new Listener<ProgressInfo>() {
                @Override
                protected void onHandler(ProgressInfo info) {
                    if (info.max > 0) {
                        // Percent of entries done: with 40 entries, the 10th report gives
                        // 10*100/40 = 25 and the final complete report gives 100. The max check
                        // skips a zip with no entries instead of dividing by zero.
                        callback.progress((int) (info.cur * 100 / info.max));
                    }
                }
            });
        } catch (MsgException e) {
            // The message is the Msg text, in the form file.unzipFailed:<zip name>: <cause>. The
            // unzip url is not updated on this path.
            callback.finish(false, null, e.getMessage());
            return;
        }
        // Saved only after every entry was written, so an unzip that stops midway leaves the
        // previous url in place.
        SPUtil.getInstance(activity).putString(UNZIP_VERSION, zipUrl);
        callback.finish(true, FileUtil.getEgretMainPath(activity, isHaveWriteExtPermisson), null);
    }
}
