/*
 * Works out the egret game folders and moves game files: recursive copy and delete, unzip with
 * per-entry progress, and CDN download with retries. download runs on an ExecutorMgr pool thread
 * and tries each CDN in order through downloadFile. downloadFile streams the response through copy
 * and then writes the byte count to a ".size" marker beside the file. A later download with
 * checkExists reads that marker to skip a file that is already complete. unzip and copyFolder run
 * on the caller's thread and signal failure with MsgException or IOException.
 */
package com.lorriria.game.module_rn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorriria.game.library_common.RequestReport.ExecutorMgr;
import com.lorriria.game.module_rn.codepush.core.Callback;
import com.lorriria.game.module_rn.codepush.core.Listener;
import com.lorriria.game.module_rn.codepush.core.Msg;
import com.lorriria.game.module_rn.codepush.core.MsgException;
import com.lorriria.game.module_rn.codepush.core.Msg_http;
import com.lorriria.game.module_rn.codepush.other.ProgressInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the game resources: the egret preload folders, copy / delete, zip download from
 * a CDN list and unzip with progress.
 */
public class FileUtil {

    public static class DownloadOpt {
        /**
         * Passed straight to HttpURLConnection.setConnectTimeout, in milliseconds; 0 means wait
         * without limit.
         */
        public int connectTimeout;
        // true: a file already at the save path that was downloaded completely is taken as is
        public boolean checkExists;
        /**
         * May be null. When set, it gets a cloned ProgressInfo after every buffer written, then
         * the shared instance once with complete set.
         */
        public Listener<ProgressInfo> onProgress;
    }

    public static class DownloadResult {
        public String realPath;

        public DownloadResult(String realPath) {
            this.realPath = realPath;
        }
    }

    /**
     * Preload root of the egret engine: app storage on the external card when it may be written,
     * else the internal files folder.
     */
    public static String getEgretMainPath(Context context, boolean isHaveWriteExt) {
        // getExternalFilesDir can return null when shared storage is missing, which is why it
        // falls back to internal storage.
        File root = isHaveWriteExt ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + "/egretGame/";
    }

    /**
     * Folder of one game inside the preload root, laid out as the engine looks it up: the game url
     * up to its last "/", with "://" as "/" and ":" as "#0A".
     */
    public static String getEgretPath(Context context, boolean isHaveWriteExt, String gameUrl) {
        // Example: scheme http, host h, port 80 and file /g/a.html give the folder http/h#0A80/g/
        // under the root. Only the first "://" is changed, while every later ":" becomes "#0A". A
        // url without any "/" gives an empty dir, which is the root itself.
        String dir = gameUrl.substring(0, gameUrl.lastIndexOf('/') + 1);
        return getEgretMainPath(context, isHaveWriteExt) + dir.replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * true when there is no folder with files (or no file) at path.
     */
    public static boolean isNull(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        // A folder counts as null when it is empty or list() returns null; a plain path counts as
        // null only when it does not exist.
        return file.isDirectory() ? !hasFilesIndirectory(path) : !file.exists();
    }

    public static boolean hasFilesIndirectory(String path) {
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    public static boolean deleteFileIfExists(String path) {
        File file = new File(path);
        // Returns false both for a missing path and for a directory, which this method never
        // removes.
        return file.isFile() && file.delete();
    }

    public static void deleteDirectoryIfExists(String path) {
        // listFiles is null for a missing path or a plain file, so a file path skips the loop and
        // is removed by the final delete.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectoryIfExists(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // Removes the emptied folder itself. Failed deletes are not reported, so a file that could
        // not be deleted silently keeps its folder.
        new File(path).delete();
    }

    public static void copyFolder(String fromPath, String toPath) throws IOException {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (from.isDirectory()) {
            // to is created even when from is an empty folder. A missing from is not a directory,
            // so it falls to the else branch, where opening it throws FileNotFoundException.
            to.mkdirs();
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copyFolder(new File(from, name).getPath(), new File(to, name).getPath());
                }
            }
        } else {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                copy(in, out, null, null);
            }
        }
    }

    public static boolean unZip(String zipPath, String toPath) {
        try {
            // No clearing and no progress; the MsgException is logged and reduced to false.
            unzip(new File(zipPath), toPath, false, null);
            return true;
        } catch (MsgException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unpacks zipFile into dir on the calling thread. onProgress gets one ProgressInfo per entry
     * (curFile: the entry name, written already) and a last one with complete set. Entries that
     * would land outside dir are skipped.
     *
     * @param clearDir empty dir first
     */
    public static void unzip(File zipFile, String dir, boolean clearDir, Listener<ProgressInfo> onProgress) throws MsgException {
        if (clearDir) {
            // Removes dir itself as well; the mkdirs below creates it again.
            deleteDirectoryIfExists(dir);
        }
        ProgressInfo info = new ProgressInfo();
        info.type = ProgressInfo.TYPE_UNZIP;
        try (ZipFile zip = new ZipFile(zipFile)) {
            File target = new File(dir);
            target.mkdirs();
            // The trailing separator stops a sibling from passing the prefix test: the entry
            // "../game2/x" resolves to root/game2/x, which starts with "root/game" but not with
            // "root/game/".
            String targetCanonical = target.getCanonicalPath() + File.separator;
            // max counts every entry, skipped ones included, so cur still reaches max at the end.
            info.max = zip.size();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(target, entry.getName());
                // Counted before the path check, so skipped entries also move the progress
                // forward.
                info.cur++;
                if (!file.getCanonicalPath().startsWith(targetCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Zips may list a file without its parent directory entry, so the parent is
                    // created here.
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out, null, null);
                    }
                }
                if (onProgress != null) {
                    info.curFile = entry.getName();
                    // A clone is sent so that each report keeps its own cur and curFile while info
                    // keeps changing.
                    onProgress.emit(info.clone());
                }
            }
        } catch (IOException e) {
            // Only an IOException becomes a MsgException, whose arg names the zip and the cause;
            // entries already written stay on disk.
            throw new MsgException(new Msg("file", "unzipFailed", zipFile.getName() + ": " + e.getMessage()));
        }
        if (onProgress != null) {
            info.curFile = null;
            info.complete = true;
            // Sent only after every entry succeeded: the shared instance with curFile cleared and
            // complete set, not a clone.
            onProgress.emit(info);
        }
    }

    /**
     * Downloads path from the first CDN of cdnList that answers (tryCount tries each) to savePath,
     * on a pool thread; the callback runs there too.
     */
    public static void download(String[] cdnList, String path, String savePath, int tryCount, DownloadOpt opt, Callback<DownloadResult> callback) {
        // Returns at once. The result arrives later on a pool thread, so a caller that touches UI
        // must switch threads itself.
        ExecutorMgr.getInstance().runWithPool(() -> {
            File file = new File(savePath);
            // opt must not be null. The network is skipped only when the marker matches the file
            // length; a file without a marker reads -1 and is downloaded again.
            if (opt.checkExists && file.isFile() && file.length() == getFileDownloadSize(file)) {
                callback.success(new DownloadResult(file.getAbsolutePath()));
                return;
            }
            Msg lastMsg = null;
            if (cdnList != null) {
                for (String cdn : cdnList) {
                    // Tries run in order, one CDN after another: 2 CDNs with tryCount 3 allow up
                    // to 6 attempts, the first 3 on the first CDN. tryCount 0 or a null list makes
                    // no attempt and fails with a null cause.
                    for (int i = 0; i < tryCount; i++) {
                        try {
                            // The url is cdn + path with nothing added between them, so one of the
                            // two must carry the joining slash.
                            downloadFile(cdn + path, file, opt);
                            callback.success(new DownloadResult(file.getAbsolutePath()));
                            return;
                        } catch (MsgException e) {
                            lastMsg = e.msg;
                        }
                    }
                }
            }
            // Only the message of the last failed attempt is kept as the cause.
            callback.fail(new Msg_http(Msg_http.CODE_retryDownloadFailed, lastMsg));
        });
    }

    private static void downloadFile(String url, File file, DownloadOpt opt) throws MsgException {
        // Each stage below throws its own Msg_http code, so the cause passed up by download shows
        // where the last attempt stopped.
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            throw new MsgException(new Msg_http(Msg_http.CODE_invalidUrl, url, e.getMessage()));
        }
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) u.openConnection();
        } catch (IOException e) {
            throw new MsgException(new Msg_http(Msg_http.CODE_openConnectionFailed, u, e.getMessage()));
        }
        try {
            conn.setConnectTimeout(opt.connectTimeout);
            int code;
            try {
                code = conn.getResponseCode();
            } catch (IOException e) {
                throw new MsgException(new Msg_http(Msg_http.CODE_connectFailed, u, e.getMessage()));
            }
            // Any status other than 200, including other 2xx codes, counts as a failed attempt.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new MsgException(new Msg_http(Msg_http.CODE_downloadFailed, u, "http " + code));
            }
            InputStream in;
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                throw new MsgException(new Msg_http(Msg_http.CODE_getInputStreamFailed, u, e.getMessage()));
            }
            // The old marker is removed before the file is overwritten, so an interrupted download
            // cannot later pass the checkExists test with a stale size.
            deleteFileDownloadSize(file);
            OutputStream out;
            try {
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
            } catch (IOException e) {
                throw new MsgException(new Msg_http(Msg_http.CODE_writeFailed, u, e.getMessage()));
            }
            ProgressInfo info = new ProgressInfo();
            info.type = ProgressInfo.TYPE_DOWNLOAD;
            info.curFile = url;
            // getContentLengthLong is -1 when the server sends no length, so progress listeners
            // must not assume max is positive.
            info.max = conn.getContentLengthLong();
            // Both streams are closed here even when copy fails, before the MsgException leaves.
            try (InputStream is = in; OutputStream os = out) {
                copy(is, os, info, opt.onProgress);
            } catch (IOException e) {
                throw new MsgException(new Msg_http(Msg_http.CODE_downloadFailed, u, e.getMessage()));
            }
            // Written only after the whole body was copied without an IOException.
            setFileDownloadSize(file, file.length());
            if (opt.onProgress != null) {
                info.complete = true;
                opt.onProgress.emit(info);
            }
        } finally {
            // Runs for every outcome once the connection is open, including each thrown
            // MsgException.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, ProgressInfo info, Listener<ProgressInfo> onProgress) throws IOException {
        // Copies in 8192-byte chunks. When onProgress is set, info must be non-null, and it is
        // emitted once per chunk with the running byte count.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            if (onProgress != null) {
                info.cur += len;
                onProgress.emit(info.clone());
            }
        }
    }

    // The size of a finished download sits beside the file, in "<file>.size".
    private static File sizeFile(File file) {
        return new File(file.getPath() + ".size");
    }

    private static long getFileDownloadSize(File file) {
        try (InputStream in = new FileInputStream(sizeFile(file))) {
            // The marker holds the decimal count written by setFileDownloadSize, and 32 bytes fits
            // any long. A missing, empty or unparsable marker gives -1, which never equals a file
            // length.
            byte[] bytes = new byte[32];
            int len = in.read(bytes);
            return Long.parseLong(new String(bytes, 0, Math.max(len, 0)).trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    private static void setFileDownloadSize(File file, long size) {
        try (OutputStream out = new FileOutputStream(sizeFile(file))) {
            // A failed write only logs and leaves no marker, so the next download with checkExists
            // fetches the file again.
            out.write(String.valueOf(size).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileDownloadSize(File file) {
        // A missing marker is not an error; File.delete just returns false, and that result is
        // ignored.
        sizeFile(file).delete();
    }
}
