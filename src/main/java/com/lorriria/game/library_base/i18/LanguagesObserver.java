/*
 * Tracks the device's system locale. A static initializer reads it once from the system
 * configuration, and register attaches an instance to the application. On each configuration
 * change, the instance passes the new configuration to LanguagesUtils, then updates the cached
 * locale and notifies the MultiLanguages listener only if the locale differs.
 */
package com.lorriria.game.library_base.i18;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 监听系统语言变化
 */

public class LanguagesObserver implements ComponentCallbacks {

    /**
     * Volatile because onConfigurationChanged writes it and getSystemLanguage may read it from
     * other threads.
     */
    private volatile static Locale mSystemLanguage;

    static {
        mSystemLanguage = LanguagesUtils.getLocale(Resources.getSystem().getConfiguration());
    }

    static Locale getSystemLanguage() {
        return mSystemLanguage;
    }

    static void register(Application application) {
        application.registerComponentCallbacks(new LanguagesObserver());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale lastSystemLanguage = LanguagesUtils.getLocale(newConfig);
        Locale oldSystemLanguage = mSystemLanguage;
        // Runs before the comparison, so the application's configuration is refreshed even when
        // the locale has not changed.
        LanguagesUtils.updateConfigurationChanged(MultiLanguages.getApplication(), newConfig);

        // Locale.equals compares language, country and variant; for example, switching from en_US
        // to en_GB counts as a change.
        if (lastSystemLanguage.equals(oldSystemLanguage)) return;

        mSystemLanguage = lastSystemLanguage;

        // The listener is optional; when none is set, the cached locale is still updated.
        OnLanguageListener listener = MultiLanguages.getOnLanguagesListener();
        if (listener != null) {
            listener.onSystemLocaleChange(oldSystemLanguage, lastSystemLanguage);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
