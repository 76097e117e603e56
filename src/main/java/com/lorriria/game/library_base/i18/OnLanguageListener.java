package com.lorriria.game.library_base.i18;

import java.util.Locale;

/**
 * 语言切换监听
 */

public interface OnLanguageListener {

    /**
     * 系统语言改变时
     */
    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);

    /**
     * App语言改变时
     */
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);
}
