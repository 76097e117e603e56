/*
 * Downloads a game's resource zip into a local folder derived from the game URL, unpacks it there,
 * and reports the outcome through PreloadCallback with the name of an html entry page. preloadGame
 * is the entry point: checkVersionExist uses the zip URL stored in SPUtil to decide whether the
 * folder is current. If it is not, deleteCache wipes preloadPath and downloadGameRes runs downRes
 * and then unzip on a new thread. preloadGame keeps zipUrl, localDir and the callback in fields
 * that unzip reads later on that thread, so the callback can run off the calling thread.
 */
package com.lorriria.driverlibrary.preload;

import android.content.Context;
import android.util.Log;

import com.lorriria.game.library_common.utils.SPUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PreloadUtil {
    private final String TAG = PreloadUtil.class.getSimpleName();
    private PreloadCallback mPreloadCallback;
    /**
     * Filled only by loopDir; the public overload resets it, and the recursive one appends to it.
     */
    private StringBuffer mStringBuffer;//用来拼接所有的文件名
    /**
     * Root for all extracted games; it is joined directly to the URL-derived folder, so it should
     * end with a slash.
     */
    public static String preloadPath = "/sdcard/egretGame/hsjx/";
    private Context mContext;
    private String zipUrl;
    /**
     * Key under which the last fully extracted zip URL is kept in SPUtil.
     */
    private final String ZIP_URL = "zipUrl";
    private String localDir;

    public PreloadUtil(Context context) {
        mContext = context;
    }

    /**
     * 设置预加载的解压resPath
     *
     * @param path
     */
    public static void setPreloadPath(String path) {
        PreloadUtil.preloadPath = path;
    }


    /**
     * 该方法为核心实现预加载的主要流程
     */
    public void preloadGame(String zipUrl, String gameUrl, PreloadCallback preloadCallback) {
        this.zipUrl = zipUrl;
        this.mPreloadCallback = preloadCallback;
        localDir = preloadPath + getFileDirByUrl(gameUrl);//本地加载路径
        // The cache counts only when this same zip URL was extracted before and the folder still
        // exists.
        boolean isExistCache = checkVersionExist(zipUrl, localDir);
        if (isExistCache) {
            String indexHtml = getIndexHtml(localDir);

            if (mPreloadCallback != null) {
                mPreloadCallback.downloadFinish(true, "已经存在了ZIP包了啊", indexHtml);
            }
        } else {
            //清理缓存
            deleteCache();
            // deleteCache above removes the whole preloadPath tree, including other games'
            // folders, so localDir has to be recreated before the zip is saved into it.
            File targetFile = new File(localDir);
            if (!targetFile.exists())
                targetFile.mkdirs();
            downloadGameRes(zipUrl, localDir);
        }
    }

    /**
     * 获取游戏的首页
     *
     * @param hostDir
     * @return
     */
    public String getIndexHtml(String hostDir) {
        String indexUrl = "index.html";
        File hostFolder = new File(hostDir);
        File[] files = hostFolder.listFiles();
        // Returns the first regular file whose name contains "html", in the order listFiles gives,
        // or "index.html" when none matches.
        for (File file : files) {
            if (file.isFile() && file.getName().contains("html")) {
                indexUrl = file.getName();
                break;
            }
        }
        return indexUrl;
    }

    /**
     * 清理缓存
     */
    public void deleteCache() {
        File file = new File(PreloadUtil.preloadPath);
        deleteDirWithFile(file);
    }


    private boolean checkVersionExist(String zipUrl, String targetDir) {
        boolean exist = false;

        String localZipUrl = SPUtil.getInstance(mContext).getString(ZIP_URL);
        // zipUrl must not be null, since equals is called on it.
        if (zipUrl.equals(localZipUrl) && new File(targetDir).isDirectory()) {
            exist = true;
            Log.i(TAG, "sp:zip已经存在");
        }

        return exist;
    }


    private static String getFileDirByUrl(String urlString) {
        // Keeps everything up to and including the last slash, so the page name is dropped and the
        // result ends with a slash; replacing the scheme separator and colons turns the URL into a
        // relative path.
        String firstPart = urlString.substring(0, urlString.lastIndexOf('/') + 1);
        return firstPart.replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * 异步下载游戏资源
     *
     * @param zipUrl    包的远程地址
     * @param targetDir 本地包存放的路径
     */
    private void downloadGameRes(final String zipUrl, final String targetDir) {
        String[] splits = zipUrl.split("/");
        // The zip name is the last slash-separated segment, e.g. ".../res/game.zip" gives
        // "game.zip"; targetDir already ends with a slash, so the two join directly.
        String zipName = splits[splits.length - 1];
        String tempZipFileName = targetDir + zipName;
        final File file = new File(tempZipFileName);
        // An existing zip is reported as success without being extracted again.
        if (file.exists()) {
            Log.i(TAG, "zip包已经存在");
            if (mPreloadCallback != null) {
                String indexHtml = getIndexHtml(targetDir);
                mPreloadCallback.downloadFinish(true, "zip包已经存在", indexHtml);
            }
        } else {
            // Download and extraction run on a plain thread, so the failure callback here and the
            // callbacks in unzip are invoked on that thread.
            Runnable runnable = new Runnable() { //创建一个Runnable实现子线程下载数据
                @Override
                public void run() {
                    boolean finish = downRes(zipUrl, file);
                    if (finish) {
                        unzip(file);
                    } else {
                        if (mPreloadCallback != null)
                            mPreloadCallback.downloadFinish(false, "", "error.html");
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * 下载资源
     */
    private boolean downRes(String resUrl, File saveFile) {
        boolean downOk = false;
        HttpURLConnection urlcon = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(resUrl);
            urlcon = (HttpURLConnection) url.openConnection();
            if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlcon.getInputStream();
                // Opened in append mode; downloadGameRes calls this only when the file does not
                // yet exist.
                fileOutputStream = new FileOutputStream(saveFile, true);
                int readLen = -1;
                byte[] buf = new byte[4096];
                while ((readLen = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, readLen);
                }
                // Set only after the whole body has been copied; an exception leaves it false.
                downOk = true;
            } else {
                // 非200响应视为下载失败
                downOk = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (urlcon != null) {
                    urlcon.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while closing also marks the download as failed.
                downOk = false;
            }
        }
        return downOk;
    }

    /**
     * 将zip包解压到其所在目录
     */
    private void unzip(final File file) {
        //解压到压缩包所在的目录
        final String targetDir = file.getParent() + "/";
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file.getAbsolutePath())));
            // Each entry is checked against the canonical target path plus a separator, so a name
            // like "../x" that resolves outside the folder is skipped rather than written.
            String targetCanonical = new File(targetDir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                try {
                    final int BUFFER_SIZE = 4096;
                    byte data[] = new byte[BUFFER_SIZE];
                    String strEntry = entry.getName();
                    File entryFile = new File(targetDir + strEntry);
                    // 跳过会解压到目标目录之外的条目
                    if (!entryFile.getCanonicalPath().startsWith(targetCanonical)) {
                        continue;
                    }
                    // Names ending in a slash are directory entries and only create folders.
                    if (strEntry.endsWith("/")) {
                        entryFile.mkdirs();
                    } else {
                        File entryDir = new File(entryFile.getParent());
                        if (!entryDir.exists()) {
                            entryDir.mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(entryFile);
                        BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER_SIZE);
                        try {
                            int count = -1;
                            // read returns -1 at the end of the current entry, not the whole
                            // archive, so each file gets only its own bytes.
                            while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                                dest.write(data, 0, count);
                            }
                            dest.flush();
                        } finally {
                            dest.close();
                        }
                    }
                } catch (Exception entryException) {
                    // Any per-entry error stops the whole extraction and reports failure; the zip
                    // URL is not stored, so the next preloadGame sees no valid cache and downloads
                    // again.
                    if (mPreloadCallback != null) {
                        mPreloadCallback.downloadFinish(false, entryException.getMessage(), "error.html");
                    }
                    entryException.printStackTrace();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mPreloadCallback != null) {
                mPreloadCallback.downloadFinish(false, e.getMessage(), "error.html");
            }
            return;
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored only after the loop over entries has finished without error, which is what lets
        // checkVersionExist trust the folder later.
        SPUtil.getInstance(mContext).putString(ZIP_URL, zipUrl);
        if (mPreloadCallback != null) {
            // localDir is the folder the zip was saved in, so the entry page is looked up where
            // the files were extracted.
            String indexHtml = getIndexHtml(localDir);
            mPreloadCallback.downloadFinish(true, "", indexHtml);
        }

    }

    public StringBuffer loopDir(String dirUrl) {
        File dir = new File(dirUrl);
        // Resets the buffer so each call lists only this directory tree.
        mStringBuffer = new StringBuffer();
        loopDir(dir);
        return mStringBuffer;
    }


    //递归遍历出来所有该dir下的文件和目录
    private void loopDir(File dir) {
        if (mStringBuffer == null)
            mStringBuffer = new StringBuffer();
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        File files[] = dir.listFiles();

        for (File file : files) {
            if (file.isFile()) {
                mStringBuffer.append(file.getName() + "\n");
            } else if (file.isDirectory()) {
                loopDir(file);
            }
        }
        // A directory's name is added after its contents; e.g. folder a holding x.js and subfolder
        // b with y.png gives x.js, y.png, b, a, one per line, if listFiles returns them in that
        // order.
        mStringBuffer.append(dir.getName() + "\n");
    }


    /**
     * 删除指定文件夹下所有文件
     *
     * @param dir 文件夹
     */
    public void deleteDirWithFile(File dir) {
        // A plain file or a missing path is deleted directly; a directory is emptied first because
        // File.delete cannot remove a non-empty directory.
        if (dir == null || !dir.exists() || !dir.isDirectory()) { //判断是否是目录
            if (dir != null)
                dir.delete();
        } else {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete(); //删除子文件
                } else if (file.isDirectory()) {
                    deleteDirWithFile(file); //递归的方式删除子目录里的文件
                }
            }
            dir.delete();//删除目录本身
        }
    }

    /**
     * A false isSuccess always comes with "error.html" as indexHtml; on success indexHtml is the
     * entry page name found by getIndexHtml.
     */
    public interface PreloadCallback {
        /**
         * 预加载结束的回调，成功时可以进入到游戏里
         */
        void downloadFinish(boolean isSuccess, String msg, String indexHtml);
    }

}
