package com.syrefen.profile.data;

/**
 * A database of profiles.
 */
public abstract class ProfilesDatabase extends androidx.room.B_2 {

    /**
     * All profile DAOs are reached through one database instance.
     */
    public abstract ProfileNotificationSettingsDao notificationSettingsDao();

    public abstract ProfileDao profileDao();

    public abstract ProfileCardDao cardDao();

    public abstract ProfilePhotoDao photoDao();

    public abstract ProfileSocialLinksDao socialLinksDao();

}
