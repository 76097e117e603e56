/*
 * Lifecycle observer that writes one debug line per event under the tag MyObserver; it keeps no
 * state, so one instance can watch several owners.
 */
package com.lorriria.game.library_base;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Logs the lifecycle events BaseActivity drives through its LifecycleRegistry.
 */
public class MyObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        Log.d("MyObserver", source.getClass().getSimpleName() + " " + event);
    }
}
