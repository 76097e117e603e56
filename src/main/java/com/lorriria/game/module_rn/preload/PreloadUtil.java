package com.lorriria.game.module_rn.preload;

import android.app.Activity;
import android.content.Context;

import com.lorriria.game.module_rn.utils.FileUtil;

/**
 * Folders of the zip mode: the downloaded game zip, the egret preload root handed to the engine
 * and the game's folder inside it that the zip is unpacked into.
 */
public class PreloadUtil {

    private final String mZipPath;
    private final String mUnZipMainPath;
    private final String mUnZipPath;

    public PreloadUtil(Activity activity, boolean isHaveWriteExtPermisson, String gameUrl) {
        mZipPath = getZipPath(activity, isHaveWriteExtPermisson);
        mUnZipMainPath = FileUtil.getEgretMainPath(activity, isHaveWriteExtPermisson);
        mUnZipPath = FileUtil.getEgretPath(activity, isHaveWriteExtPermisson, gameUrl);
    }

    private static String getZipPath(Context context, boolean isHaveWriteExt) {
        return FileUtil.getEgretMainPath(context, isHaveWriteExt).replaceFirst("egretGame/$", "egretZip/");
    }

    public String getZipPath() {
        return mZipPath;
    }

    public String getUnZipMainPath() {
        return mUnZipMainPath;
    }

    public String getUnZipPath() {
        return mUnZipPath;
    }

    /**
     * Drops the downloaded zip, so that the next start downloads and unpacks it again.
     */
    public void deleteAllCache() {
        FileUtil.deleteDirectoryIfExists(mZipPath);
    }

    /**
     * Drops the zips and every unpacked game, on both storages.
     */
    public static void clearAllCache(Context context) {
        for (boolean external : new boolean[]{true, false}) {
            FileUtil.deleteDirectoryIfExists(getZipPath(context, external));
            FileUtil.deleteDirectoryIfExists(FileUtil.getEgretMainPath(context, external));
        }
    }

    /**
     * The preload root on the storage the game uses when it may write there (the default).
     */
    public static String getPreloadPath(Context context) {
        return FileUtil.getEgretMainPath(context, true);
    }

    public interface UpZipCallback {
        void progress(int progress);

        void finish(boolean success, String startGamePath, String unZipError);
    }
}
