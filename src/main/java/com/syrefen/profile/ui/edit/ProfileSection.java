/*
 * Base type for edit-screen sections, each storing one title resource id.
 */
package com.syrefen.profile.ui.edit;

public abstract class ProfileSection {

    public final int titleResId;

    public ProfileSection(int titleResId) {
        this.titleResId = titleResId;
    }

}
