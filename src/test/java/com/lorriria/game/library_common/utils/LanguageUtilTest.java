/*
 * Checks that LanguageUtil.setAppLang with the game's code "kor" switches the app to Locale.KOREA.
 * The language listener reports the new locale, the app configuration changes, and the
 * system-language flag turns off. The code is stored and read back, and MultiLanguages.attach puts
 * Korean on a context built for another locale. The JVM default locale is restored after the test,
 * so a change made here does not carry into later tests.
 */
package com.lorriria.game.library_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lorriria.game.library_base.i18.MultiLanguages;
import com.lorriria.game.library_base.i18.OnLanguageListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {
    /**
     * The default is taken when the test instance is built, before setAppLang can change it.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreDefaultLocale() {
        Locale.setDefault(defaultLocale);
    }

    // The game sets its language; the locale is applied, kept and put on every new context.
    @Test
    public void setAppLang_appliesKeepsAndAttachesLocale() {
        Application app = RuntimeEnvironment.getApplication();
        MultiLanguages.init(app);
        // A one-element array lets the anonymous listener hand back the last app locale it was
        // given.
        final Locale[] changed = new Locale[1];
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
            }

            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                changed[0] = newLocale;
            }
        });
        // Checked first so that the false result after setAppLang shows the call moved the app off
        // the system language.
        assertTrue(MultiLanguages.isSystemLanguage());

        LanguageUtil.setAppLang(app, "kor");

        assertEquals(Locale.KOREA, changed[0]);
        assertEquals(Locale.KOREA, app.getResources().getConfiguration().getLocales().get(0));
        assertFalse(MultiLanguages.isSystemLanguage());
        assertEquals("kor", LanguageUtil.getAppLang(app));

        // The copy carries the current configuration with the locale replaced by US, so attach has
        // to override it with Korean.
        Configuration us = new Configuration(app.getResources().getConfiguration());
        us.setLocale(Locale.US);
        Context base = app.createConfigurationContext(us);
        Context attached = MultiLanguages.attach(base);
        assertEquals(Locale.KOREA, attached.getResources().getConfiguration().getLocales().get(0));
    }
}
