/*
 * The settings list's Language entry, the only one of these with a summary: title
 * SettingsLabel.languageLabel, summary SettingsLabel.languageSummary, shared through one instance.
 */
package com.syrefen.profile.ui.settings;

import kotlin.jvm.functions.Function2;

public final class LanguageSetting extends SettingsItem {
    public static final LanguageSetting instance = new LanguageSetting(SettingsLabel.languageLabel, SettingsLabel.languageSummary);

    public LanguageSetting(Function2 title, Function2 summary) {
        super(title, summary);
    }

    /**
     * Any two LanguageSetting objects are equal regardless of the functions they hold, matching
     * the constant hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 72829921;
    }

    @Override
    public final String toString() {
        return "Language";
    }
}
