/*
 * Notifications section of the profile edit screen, exposed as a singleton with a fixed title
 * resource. Any two instances are equal and share one constant hash, so equality depends on type
 * alone.
 */
package com.syrefen.profile.ui.edit;

public final class NotificationsSection extends ProfileSection {

    public static final com.syrefen.profile.ui.edit.NotificationsSection NOTIFICATIONS = new com.syrefen.profile.ui.edit.NotificationsSection(2131952433);

    /**
     * titleResId is not compared, so instances built with different ids still count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationsSection)) {
            return false;
        }
        return true;
    }

    /**
     * A constant hash keeps equal instances hashing alike, as equals requires.
     */
    @Override
    public final int hashCode() {
        return -1343836733;
    }

    @Override
    public final String toString() {
        return "Notifications";
    }

    public NotificationsSection(int titleResId) {
        super(titleResId);
    }

}
