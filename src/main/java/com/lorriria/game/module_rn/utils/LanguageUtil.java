/*
 * Saves the chosen language code in shared preferences and applies the matching Locale through
 * MultiLanguages, while getAppLang reads the saved code back.
 */
package com.lorriria.game.module_rn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorriria.game.library_base.i18.MultiLanguages;
import com.lorriria.game.library_common.utils.SPUtil;

import java.util.Locale;

public class LanguageUtil {
    public static void setAppLang(Context context, String lang) {
        SPUtil.getInstance(context).putString("LANGUAGE_CACHE", lang);
        Locale systemLanguage = MultiLanguages.getSystemLanguage();
        // An empty lang falls back to the system locale, and cht, kor, spa, fra and idn map to
        // fixed locales. Any other code becomes new Locale(lang), so "ja" gives Locale("ja").
        MultiLanguages.setAppLanguage(context, !TextUtils.isEmpty(lang) ? TextUtils.equals(lang, "cht") ? Locale.TAIWAN : TextUtils.equals(lang, "kor") ? Locale.KOREA : TextUtils.equals(lang, "spa") ? new Locale("es") : TextUtils.equals(lang, "fra") ? Locale.FRANCE : lang.equals("idn")?new Locale("in"):new Locale(lang) : systemLanguage);
    }

    public static String getAppLang(Context context) {
        return SPUtil.getInstance(context).getString("LANGUAGE_CACHE");
    }
}
