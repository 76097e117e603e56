/*
 * Screen run before SplashActivity that hides the base player view, checks the app signature and
 * then looks for an su binary in two ways. If the signature check fails or su is found, it shows a
 * message and finishes itself three seconds later without opening any other screen. Only when both
 * checks pass does it start SplashActivity with no transition and finish. The su probes are static
 * and can be called without an instance; executeCommand runs an external process and collects its
 * standard output lines.
 */
package com.lorriria.game.module_main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lorriria.game.library_base.utils.SignCheckUtil;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.base.BaseVideoPlayerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WelcomeActivity extends BaseVideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is made invisible before init runs, so the video from getVideoUrl is not
        // shown here.
        mPlayer.setVisibility(View.INVISIBLE);
        init();
    }

    @Override
    protected boolean isAssetRes() {
        return false;
    }

    @Override
    protected String getVideoUrl() {
        return "android.resource://" + getPackageName() + "/raw/" + R.raw.modo_logo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    private void init() {
        SignCheckUtil signCheckUtil = new SignCheckUtil(this);
        // The signature is checked first; the su probes run only when it passes.
        if (!signCheckUtil.check()) {
            ToastUtil.showMsg(this, getString(R.string.sign_error));
            // The delay lets the toast be seen before the activity closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3 * 1000);
        } else {
            // Both probes run before the test, so which is still executed when the file probe has
            // already found su.
            boolean su1 = checkRootPathSU();
            boolean su2 = checkRootWhichSU();
            if (su1 || su2) {
                ToastUtil.showMsg(this, getString(R.string.environment_error));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3 * 1000);
            } else {
                toSplash();
            }
        }
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void toSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        // Called after startActivity and finish, so neither the closing nor the opening animation
        // plays.
        overridePendingTransition(0, 0);
    }


    /**
     * 判断设备是否 root，判断是否存在 su 文件
     */
    public static boolean checkRootPathSU() {
        // Each directory is joined with su, for example /system/xbin/ plus su gives
        // /system/xbin/su, and the first file that exists returns true.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An exception such as a SecurityException from exists ends the scan, and the method
            // then returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断设备是否存在 su 命令
     */
    public static boolean checkRootWhichSU() {
        // Runs which by its absolute path; if that binary cannot be started, executeCommand
        // returns null and this counts as no su.
        ArrayList<String> excute = executeCommand(new String[]{"/system/xbin/which", "su"});
        // which prints the path of su only when it finds it.
        return excute != null && !excute.isEmpty();
    }

    /**
     * Returns null only when the process cannot be started. Otherwise it returns the stdout lines
     * read up to end of stream, which may be an empty list. Stderr is not read. The process is
     * destroyed once its output is read, which closes its streams.
     */
    public static ArrayList<String> executeCommand(String[] shellCmd) {
        String line;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));

        try {
            // Blocks until the process closes its stdout; on a read error the lines read so far
            // are kept.
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        localProcess.destroy();
        return fullResponse;
    }
}
