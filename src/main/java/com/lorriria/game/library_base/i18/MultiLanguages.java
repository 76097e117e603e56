package com.lorriria.game.library_base.i18;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * App language: the chosen locale is kept in SharedPreferences, applied to each context in
 * attachBaseContext (attach) and to the application's resources when it changes. With no choice
 * stored the app follows the system language.
 */
public final class MultiLanguages {
    private static final String SP_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";

    private static Application sApplication;
    private static OnLanguageListener sLanguageListener;

    public static void init(Application application) {
        sApplication = application;
        LanguagesObserver.register(application);
    }

    static Application getApplication() {
        return sApplication;
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sLanguageListener = listener;
    }

    static OnLanguageListener getOnLanguagesListener() {
        return sLanguageListener;
    }

    /**
     * Wraps a base context so that its resources use the app language.
     */
    public static Context attach(Context context) {
        if (isSystemLanguage(context)) {
            return context;
        }
        Locale locale = getAppLanguage(context);
        if (locale.equals(LanguagesUtils.getLocale(context))) {
            return context;
        }
        return LanguagesUtils.attachLanguages(context, locale);
    }

    /**
     * Keeps the locale and applies it to the context's and the application's resources. Returns
     * false when the locale was already in use.
     */
    public static boolean setAppLanguage(Context context, Locale newLocale) {
        getSharedPreferences(context).edit()
                .putString(KEY_LANGUAGE, newLocale.toLanguageTag())
                .commit();
        Locale oldLocale = LanguagesUtils.getLocale(context);
        if (newLocale.equals(oldLocale)) {
            return false;
        }
        LanguagesUtils.updateLanguages(context.getResources(), newLocale);
        if (sApplication != null && context != sApplication) {
            LanguagesUtils.updateLanguages(sApplication.getResources(), newLocale);
        }
        Locale.setDefault(newLocale);
        if (sLanguageListener != null) {
            sLanguageListener.onAppLocaleChange(oldLocale, newLocale);
        }
        return true;
    }

    static Locale getAppLanguage(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        if (!sp.contains(KEY_LANGUAGE)) {
            return getSystemLanguage();
        }
        return Locale.forLanguageTag(sp.getString(KEY_LANGUAGE, ""));
    }

    public static boolean isSystemLanguage() {
        return isSystemLanguage(sApplication);
    }

    private static boolean isSystemLanguage(Context context) {
        return !getSharedPreferences(context).contains(KEY_LANGUAGE);
    }

    public static Locale getSystemLanguage() {
        return LanguagesObserver.getSystemLanguage();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
