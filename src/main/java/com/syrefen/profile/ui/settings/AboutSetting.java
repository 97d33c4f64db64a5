/*
 * The settings list's About entry: a SettingsItem titled by SettingsLabel.aboutLabel with a null
 * summary, shared through one instance.
 */
package com.syrefen.profile.ui.settings;

import kotlin.jvm.functions.Function2;

public final class AboutSetting extends SettingsItem {
    public static final AboutSetting instance = new AboutSetting(SettingsLabel.aboutLabel, null);

    public AboutSetting(Function2 title, Function2 summary) {
        super(title, summary);
    }

    /**
     * Every AboutSetting equals every other whatever its title or summary, consistent with the
     * constant hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1758551972;
    }

    @Override
    public final String toString() {
        return "About";
    }
}
