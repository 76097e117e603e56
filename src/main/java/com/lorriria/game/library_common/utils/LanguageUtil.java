/*
 * Stores a language code chosen in the app and applies the matching Locale through MultiLanguages;
 * getAppLang returns the raw stored code.
 */
package com.lorriria.game.library_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorriria.game.library_base.i18.MultiLanguages;

import java.util.Locale;

public class LanguageUtil {
    //设置语言
    public static void setAppLang(Context mContext,String lang) {
        // The code is saved before it is mapped, so getAppLang returns "cht", not a locale tag. An
        // empty or null value is saved as well.
        SPUtil.getInstance(mContext).putString("LANGUAGE_CACHE",lang);
        Locale systemLocale = MultiLanguages.getSystemLanguage();
        final Locale locale;
        // An empty or null code falls back to the system language. Codes not listed become a bare
        // language locale, so "ja" gives new Locale("ja").
        if (!TextUtils.isEmpty(lang)) {
            if (TextUtils.equals(lang, "cht")) {
                locale = Locale.TAIWAN;
            } else if (TextUtils.equals(lang,"kor")){
                locale = Locale.KOREA;
            } else if (TextUtils.equals(lang,"spa")) {
                locale = new Locale("es");
            } else if (TextUtils.equals(lang,"fra")) {
                locale = Locale.FRANCE;
            } else if (lang.equals("idn")) {
                locale = new Locale("in");
            } else {
                locale = new Locale(lang);
            }
        } else {
            locale = systemLocale;
        }

        MultiLanguages.setAppLanguage(mContext, locale);
    }

    //获取语言
    public static String getAppLang(Context mContext) {
        return SPUtil.getInstance(mContext).getString("LANGUAGE_CACHE");
    }
}
