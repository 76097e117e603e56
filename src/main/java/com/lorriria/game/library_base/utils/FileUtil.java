/*
 * Static file helpers built on java.io.File; recreateFile relies on deleteFileIfExists to clear
 * the old file before creating an empty one.
 */
package com.lorriria.game.library_base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    //删除旧文件后新建一个空文件（含父目录）
    public static File recreateFile(String path) throws IOException {
        File file = new File(path);
        deleteFileIfExists(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        file.createNewFile();
        return file;
    }

    public static boolean deleteFileIfExists(String path) {
        File file = new File(path);
        // False when the path is missing, is a directory, or the delete fails.
        return file.isFile() && file.delete();
    }

    //复制文件，源文件不存在时返回false
    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.isFile()) {
            return false;
        }
        // FileOutputStream truncates an existing destination; a missing parent directory raises
        // IOException, reported as false.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(toPath)) {
            // Copies in 4096-byte chunks, e.g. a 10000-byte file as 4096, 4096 and 1808.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
