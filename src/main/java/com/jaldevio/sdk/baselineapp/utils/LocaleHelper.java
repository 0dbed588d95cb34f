package com.jaldevio.sdk.baselineapp.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: a stored ISO 639 code applied to each context as it is attached. With none
 * stored the device's language stays.
 */
public class LocaleHelper {

    private static final String LANGUAGE_KEY = "APP_LANGUAGE";

    /**
     * @return the context to attach: the base itself, or one showing the stored language
     */
    public static Context onAttach(Context base) {
        String language = SharedPrefHelper.getString(base, LANGUAGE_KEY);
        if (language.isEmpty()) {
            return base;
        }
        return withLanguage(base, language);
    }

    /**
     * Stores the language for every context attached from now on (screens opened or re-created
     * afterwards) and returns the given context in that language.
     */
    public static Context setLocale(Context context, String iso639) {
        SharedPrefHelper.putString(context, LANGUAGE_KEY, iso639);
        return withLanguage(context, iso639);
    }

    private static Context withLanguage(Context context, String iso639) {
        Locale locale = new Locale(iso639);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
