/*
 * Profile-management section of the edit screen, exposed as a singleton with a fixed title
 * resource. Equality and hashing depend only on the type, so every instance matches the singleton
 * in sets and maps.
 */
package com.syrefen.profile.ui.edit;

public final class ProfileManagementSection extends ProfileSection {

    public static final com.syrefen.profile.ui.edit.ProfileManagementSection PROFILE_MANAGEMENT = new com.syrefen.profile.ui.edit.ProfileManagementSection(2131952505);

    /**
     * Any other ProfileManagementSection counts as equal, even one with a different titleResId.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileManagementSection)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash agrees with type-only equality.
        return -930360793;
    }

    @Override
    public final String toString() {
        return "ProfileManagement";
    }

    public ProfileManagementSection(int titleResId) {
        super(titleResId);
    }

}
