/*
 * Room database for profile data that exposes six abstract DAO accessors, which Room implements in
 * its generated subclass.
 */
package com.syrefen.profile.data;

/**
 * A database of profiles.
 */
public abstract class ProfilesDatabase extends androidx.room.RoomDatabase {

    public abstract ProfileNotificationSettingsDao notificationSettingsDao();

    public abstract ProfileDao profileDao();

    public abstract ProfilesDao profilesDao();

    public abstract ProfileFieldDao profileFieldDao();

    public abstract ProfileRoleDao profileRoleDao();

    public abstract ProfileTextValueDao socialLinksDao();

}
