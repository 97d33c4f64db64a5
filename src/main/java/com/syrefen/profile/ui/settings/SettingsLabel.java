/*
 * One class of composable text providers whose index picks a string resource, with five shared
 * instances: the about, features and language titles, the language summary and the notifications
 * title. invoke takes the composer and a change int, opens a replace group with a key fixed per
 * index, reads the string through ProfileStringResources, closes the group and returns the text.
 */
package com.syrefen.profile.ui.settings;

import androidx.compose.runtime.Composer;

import com.syrefen.profile.data.ProfileStringResources;

import kotlin.jvm.functions.Function2;

public final class SettingsLabel implements Function2 {
    public static final SettingsLabel aboutLabel = new SettingsLabel(0);
    public static final SettingsLabel featuresLabel = new SettingsLabel(1);
    public static final SettingsLabel languageLabel = new SettingsLabel(2);
    public static final SettingsLabel languageSummary = new SettingsLabel(3);
    public static final SettingsLabel notificationsLabel = new SettingsLabel(4);
    /**
     * The shared instances use 0 to 4; invoke treats any index outside 0 to 3 the same as 4.
     */
    public final int index;

    public SettingsLabel(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        if (index == 0) {
            Composer composer = (Composer) obj;
            ((Number) obj2).intValue();
            Composer composerImpl = composer;
            // Each branch uses its own group key, so the composer keeps each label's string read
            // apart from the others.
            composerImpl.startReplaceGroup(-169848581);
            String label = ProfileStringResources.getString(composerImpl, 2131951644);
            // The group must be closed before returning, or the composer's start and end groups
            // fall out of balance.
            composerImpl.endReplaceGroup();
            return label;
        }
        if (index == 1) {
            Composer composer2 = (Composer) obj;
            ((Number) obj2).intValue();
            Composer composerImpl2 = composer2;
            composerImpl2.startReplaceGroup(-1900092779);
            String label2 = ProfileStringResources.getString(composerImpl2, 2131952083);
            composerImpl2.endReplaceGroup();
            return label2;
        }
        if (index == 2) {
            Composer composer3 = (Composer) obj;
            ((Number) obj2).intValue();
            Composer composerImpl3 = composer3;
            composerImpl3.startReplaceGroup(183224218);
            String label3 = ProfileStringResources.getString(composerImpl3, 2131952587);
            composerImpl3.endReplaceGroup();
            return label3;
        }
        // The test is inverted: index 4, and any value outside 0 to 3, lands here, while index 3
        // falls through to the final block.
        if (index != 3) {
            Composer composer4 = (Composer) obj;
            ((Number) obj2).intValue();
            Composer composerImpl4 = composer4;
            composerImpl4.startReplaceGroup(180269248);
            String label4 = ProfileStringResources.getString(composerImpl4, 2131952433);
            composerImpl4.endReplaceGroup();
            return label4;
        }
        // Reached only for index 3, the language summary.
        Composer composer5 = (Composer) obj;
        ((Number) obj2).intValue();
        Composer composerImpl5 = composer5;
        composerImpl5.startReplaceGroup(-640457253);
        String label5 = ProfileStringResources.getString(composerImpl5, 2131951885);
        composerImpl5.endReplaceGroup();
        return label5;
    }
}
