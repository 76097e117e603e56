/*
 * Shows an empty screen for 1.5 seconds, then opens MainActivity and finishes itself. onCreate and
 * onNewIntent both go through logic, which restarts one shared CountDownTimer whose onFinish calls
 * toMain. New back presses are consumed while it waits, so the wait cannot be cut short that way.
 */
package com.lorriria.game.module_main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.lorriria.game.library_base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * With a 1500 ms total and a 1000 ms interval, onTick does nothing and only onFinish matters.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            toMain();
        }
    };

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation ids remove the enter transition, matching the one WelcomeActivity
        // suppresses when it starts this screen.
        overridePendingTransition(0, 0);
        logic();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this activity starts the countdown again through the same path as
        // onCreate; the running countdown is cancelled first, so the main screen opens once.
        logic();
    }

    private void logic() {
        // Cancel before start restarts the full 1500 ms wait instead of leaving two countdowns
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else toMain();
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fresh back press is swallowed; repeat events from a held key still reach the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
