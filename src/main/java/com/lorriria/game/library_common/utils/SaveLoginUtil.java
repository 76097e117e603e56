/*
 * Keeps saved login records (account, password, name) in a text file in the public Downloads
 * folder. Records are joined with "&&" and fields with "|". On API 30 and up, numbered files at
 * the top of Downloads are used: resetUserData seeds one from the older subfolder path when none
 * exists, and getNewFile picks the newest one. Below API 30 the subfolder path is used directly.
 * savePwd rewrites the whole file with the account's record last, and getUserData parses it into
 * SaveLoginBean objects.
 */
package com.lorriria.game.library_common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.lorriria.game.library_base.bean.SaveLoginBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SaveLoginUtil {
    // 生成后的文件名
    private static final String CHILD_PATH = "modo_save_hzw_0.mp4";

    /**
     * AES-CBC needs an IV of exactly 16 bytes, which this ASCII string provides.
     */
    private static String ivParameter = "1234567890123456";
    /**
     * 16 ASCII characters give a 16-byte key, so the cipher runs as AES-128.
     */
    private static String sKey = "YOUR_AES_KEY_16B";
    /**
     * Returns false when external storage is not mounted or when any step throws. A null password
     * or name is saved as an empty field.
     */
    public static boolean savePwd(Context context, String userAccount, String password, String name) {
        boolean result;
        String state = Environment.getExternalStorageState();
        if(!state.equals(Environment.MEDIA_MOUNTED)){
            return false;
        }

        try {
            File file;
            // On API 30 and up, getNewFile returns null when no numbered file exists. The exists()
            // call below then throws, and the outer catch returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resetUserData("modo/modo_save");
                file = getNewFile(context);
            } else {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "modo/modo_save");
            }
            String savedPassword = password == null ? "" : password;
            String savedName = name == null ? "" : name;
            // For example, the account "user1", password "pw" and name "N" are saved as
            // "user1|pw|N".
            String txt = userAccount + "|"+ savedPassword + "|" + savedName;
            StringBuilder newTxt = new StringBuilder();
            String oldTxt = "";
            if (file.exists()) {
                //文件存在
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String str = "";
                // readLine drops line breaks, so the lines are joined with nothing between them;
                // the format relies on "&&" as its only record separator.
                while ((str = bufferedReader.readLine()) != null) {
                    oldTxt = oldTxt + str;
                }
                bufferedReader.close();
                //过滤当前是否添加的用户数据
                if (oldTxt != null) {
                    // Drops every record that starts with this account plus "|", so the account
                    // appears once and its new record goes last. For example, "a|1|x&&b|2|y" after
                    // saving a|3|z becomes "b|2|y&&a|3|z". An empty file splits into one empty
                    // string, which gives a leading "&&"; getUserData skips that empty entry.
                    String[] mList = oldTxt.split("&&");
                    if (mList.length > 0) {
                        for (int i = 0; i < mList.length; i++) {
                            if (mList[i] != null) {
                                if (!mList[i].startsWith(userAccount + "|")) {
                                    newTxt.append(mList[i]);
                                    newTxt.append("&&");
                                }
                            }
                        }
                    }
                }
            } else {
                //需要创建上级目录
                File parentDir = file.getParentFile();
                if (!parentDir.exists()) parentDir.mkdirs();
            }
            newTxt.append(txt);
            //写入本地
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(newTxt.toString());
                fileWriter.flush();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                fileWriter.close();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Returns an empty list if any step fails. moveOldFile runs first so that a missing file is
     * created, and seeded from the legacy path at the storage root when that exists, before it is
     * read.
     */
    public static ArrayList<SaveLoginBean> getUserData(Context context) {
        ArrayList<SaveLoginBean> list = new ArrayList<>();
        try {
            File file;
            // 适配android 11
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resetUserData("modo/modo_save");
                file = getNewFile(context);
            } else {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "modo/modo_save");
            }
            moveOldFile(file);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String str = "";
            String oldTxt = "";
            while ((str = bufferedReader.readLine()) != null) {
                oldTxt = oldTxt + str;
            }
            bufferedReader.close();
            //解析用户数据
            if (oldTxt != null) {
                String[] mList = oldTxt.split("&&");
                if (mList.length > 0) {
                    for (int i = 0; i < mList.length; i++) {
                        // split takes a regex, so "|" is put in a character class to match the
                        // literal bar. Only entries with exactly three fields become beans.
                        String[] strings = mList[i].split("[|]");
                        if (strings.length == 3) {
                            list.add(new SaveLoginBean(strings[0], strings[1], strings[2]));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    // 没有新存档文件时，把download/modo/modo_save的存档复制到新建的存档文件
    private static void resetUserData(String oldPath) throws Exception {
        // list() returns null when Downloads cannot be read. The loop below then throws, and the
        // caller's catch handles it.
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        int len = 0;
        for (String file : files) {
            if (file.contains("modo_save_hzw_")) {
                len++;
            }
        }
        // Any file whose name contains the numbered-save prefix counts, so seeding happens only
        // while none exists.
        if (len > 0) return;

        // The new numbered file is created even when there is no old file to copy, so getNewFile
        // then finds an empty save.
        File newFile = createUserDataFile();
        File oldFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), oldPath);
        if (oldFile.exists()) {
            FileReader fileReader = new FileReader(oldFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String str = "";
            String oldTxt = "";
            while ((str = bufferedReader.readLine()) != null) {
                oldTxt = oldTxt + str;
            }
            bufferedReader.close();

            FileWriter fileWriter = new FileWriter(newFile);
            fileWriter.write(oldTxt);
            fileWriter.flush();
            fileWriter.close();
        }
    }

    //在目录第一级文件中找出最近修改的存档文件，存在map中。
    public static HashMap<String, File> orderByFileName(File dir) {
        List<File> lstFile = Arrays.asList(dir.listFiles());

        HashMap<String, File> mapFileName = new HashMap<>();
        for (int i = 0; i < lstFile.size(); i++) {
            File tempFile = mapFileName.get("modo");
            File resultFile;
            if (tempFile != null) {
                resultFile = lstFile.get(i).lastModified() >= mapFileName.get("modo").lastModified() ? lstFile.get(i) : mapFileName.get("modo");
            } else {
                resultFile = lstFile.get(i);
            }
            if (lstFile.get(i).getName().contains("modo_save_hzw_")) {
                mapFileName.put("modo", resultFile);
            }
        }
        return mapFileName;
    }

    /**
     * Returns null when no save file exists. If the newest file cannot be written, its text goes
     * into a fresh numbered file, which is returned. If that copy fails, the original file is
     * returned.
     */
    private static File getNewFile(Context context) {
        HashMap<String, File> files = orderByFileName(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        if (files.size() <= 0) return null;
        File oldFile = files.get("modo");
        File file = oldFile;
        if (!oldFile.canWrite()) {
            try {
                File newFile = createUserDataFile();
                FileReader fileReader = new FileReader(oldFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String str = "";
                String oldTxt = "";
                while ((str = bufferedReader.readLine()) != null) {
                    oldTxt = oldTxt + str;
                }
                bufferedReader.close();

                //写入本地
                FileWriter fileWriter = new FileWriter(newFile);
                fileWriter.write(oldTxt);
                fileWriter.flush();
                fileWriter.close();
                file = newFile;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    private static File createUserDataFile() throws Exception {
        boolean result = false;
        File newFile = null;
        int resultIndex = 0;
        // createNewFile returns false when the name is taken, so the index goes up until a free
        // name is found. With _0 and _1 present, _2 is created. An IOException is passed to the
        // caller.
        while (!result) {
            newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "modo_save_hzw_" + resultIndex + ".mp4");
            result = newFile.createNewFile();
            resultIndex++;
        }
        return newFile;
    }

    private static void moveOldFile(File newFile) {
        File oldFile = new File(Environment.getExternalStorageDirectory(), "modo/modo_save");
        try {
            // Acts only when the target is missing. It creates the target empty, then copies bytes
            // from the legacy root file if that file is readable. Errors are only printed, and
            // getUserData's reader then fails into an empty list.
            if (!newFile.exists()) {
                newFile.createNewFile();
                if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
                    FileInputStream inputStream = new FileInputStream(oldFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);

                    byte[] buffer = new byte[1024];
                    int byteRead;
                    while (-1 !=(byteRead = inputStream.read(buffer))) {
                        fileOutputStream.write(buffer, 0, byteRead);
                    }
                    inputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************
     * 加密
     ********************************/
    private static String encrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());//使用CBC模式，需要一个向量iv
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));

        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /*
     * 解密
     */
    private static String decrypt(String sSrc) {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先做base64解码
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception e) {
            return null;
        }
    }
}
