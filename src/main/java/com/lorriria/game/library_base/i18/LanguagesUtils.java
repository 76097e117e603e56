package com.lorriria.game.library_base.i18;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Reads and writes the locale of a Configuration across API levels.
 */
final class LanguagesUtils {

    static Locale getLocale(Context context) {
        return getLocale(context.getResources().getConfiguration());
    }

    static Locale getLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    static void setLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
    }

    /**
     * A context whose resources use the given locale.
     */
    static Context attachLanguages(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Switches the given resources to the locale in place.
     */
    @SuppressWarnings("deprecation")
    static void updateLanguages(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A system configuration change resets the application's resources to the system locale; an
     * app that does not follow the system gets its own locale back.
     */
    @SuppressWarnings("deprecation")
    static void updateConfigurationChanged(Context context, Configuration newConfig) {
        if (context == null || MultiLanguages.isSystemLanguage()) {
            return;
        }
        Configuration config = new Configuration(newConfig);
        setLocale(config, MultiLanguages.getAppLanguage(context));
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
