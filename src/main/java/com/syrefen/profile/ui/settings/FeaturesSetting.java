/*
 * The settings list's Features entry: a SettingsItem titled by SettingsLabel.featuresLabel with a
 * null summary, shared through one instance.
 */
package com.syrefen.profile.ui.settings;

import kotlin.jvm.functions.Function2;

public final class FeaturesSetting extends SettingsItem {
    public static final FeaturesSetting instance = new FeaturesSetting(SettingsLabel.featuresLabel, null);

    public FeaturesSetting(Function2 title, Function2 summary) {
        super(title, summary);
    }

    /**
     * Every FeaturesSetting equals every other whatever its title or summary, consistent with the
     * constant hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeaturesSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1395760326;
    }

    @Override
    public final String toString() {
        return "Features";
    }
}
