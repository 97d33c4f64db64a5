package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Shrunk name of the helper that reads a string resource in a given locale.
 */
public final class l_2 {
    private l_2() {
    }

    /** The string resId as it reads in locale. */
    public static String a(Context context, int resId, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /** The string resId as it reads in the locale of languageTag (such as "en-US"). */
    public static String a(Context context, int resId, String languageTag) {
        return a(context, resId, Locale.forLanguageTag(languageTag));
    }
}
