/*
 * Pairs a flag drawable resource id with an AppConfig locale and publishes the fixed list of eight
 * selectable languages, built once at class load. Equality compares both fields, hashCode mixes
 * the locale's getLocale() hash with the flag id, and toString prints both.
 */
package com.syrefen.language.ui;

import com.syrefen.app.AppConfig;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LanguageOption {
    /**
     * Holds the eight options in the order they are passed to listOf, en-US first and mn-MN last,
     * so list indexes follow that order.
     */
    public static final List LANGUAGES;

    public final int flagResId;
    public final AppConfig locale;

    static {
        final LanguageOption langUs = new LanguageOption(2131231608, new AppConfig("en-US"));
        final LanguageOption langRu = new LanguageOption(2131231702, new AppConfig("ru-RU"));
        final LanguageOption langDe = new LanguageOption(2131231588, new AppConfig("de-DE"));
        final LanguageOption langFr = new LanguageOption(2131231606, new AppConfig("fr-FR"));
        final LanguageOption langUk = new LanguageOption(2131231735, new AppConfig("uk-UA"));
        final LanguageOption langKk = new LanguageOption(2131231648, new AppConfig("kk-KZ"));
        final LanguageOption langBg = new LanguageOption(2131231554, new AppConfig("bg-BG"));
        final LanguageOption langMn = new LanguageOption(2131231668, new AppConfig("mn-MN"));
        LANGUAGES = CollectionsKt.listOf(new LanguageOption[] {//
                langUs,//
                langRu,//
                langDe,//
                langFr,//
                langUk,//
                langKk,//
                langBg,//
                langMn//
        });
    }

    /**
     * The first argument is a drawable resource id and the second wraps a locale tag string such
     * as "en-US".
     */
    public LanguageOption(final  int flagResId, final AppConfig locale) {
        this.flagResId = flagResId;
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageOption)) {
            return false;
        }
        LanguageOption languageOption = (LanguageOption) other;
        // Both the flag id and the locale must match; the locale comparison uses AppConfig's own
        // equals.
        return flagResId == languageOption.flagResId && locale.equals(languageOption.locale);
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the flag id to the locale hash; with flagResId 2 and a locale hash h the
        // result is h + 62, and large products wrap around in int arithmetic.
        return locale.getLocale().hashCode() + (flagResId * 31);
    }

    @Override
    public final String toString() {
        // Labels the flag id as image, so the output has the form Language(image=..., locale=...).
        return "Language(image=" + flagResId + ", locale=" + this.locale + ')';
    }
}
