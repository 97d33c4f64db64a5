/*
 * The settings list's Notifications entry: a SettingsItem titled by
 * SettingsLabel.notificationsLabel with a null summary, shared through one instance.
 */
package com.syrefen.profile.ui.settings;

import kotlin.jvm.functions.Function2;

public final class NotificationsSetting extends SettingsItem {
    public static final NotificationsSetting instance = new NotificationsSetting(SettingsLabel.notificationsLabel, null);

    public NotificationsSetting(Function2 title, Function2 summary) {
        super(title, summary);
    }

    /**
     * Any two NotificationsSetting objects are equal regardless of the functions they hold,
     * matching the constant hash below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationsSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -11744769;
    }

    @Override
    public final String toString() {
        return "Notifications";
    }
}
