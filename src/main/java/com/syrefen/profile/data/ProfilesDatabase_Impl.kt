/*
 * A Room database for profile data. It creates each DAO lazily on first request and reuses it
 * afterwards. It lists the six tables that the invalidation tracker watches and that
 * clearAllTables empties, and it supplies the open delegate that opens the schema. The KClass
 * extension at the end builds this implementation.
 */
package com.syrefen.profile.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import delegates.ProfilesDatabaseOpenDelegate
import kotlin.reflect.KClass

internal class ProfilesDatabase_Impl : ProfilesDatabase() {
    /**
     * Lazy defaults to synchronized mode, so concurrent first calls still share a single DAO
     * instance per database.
     */
    private val profileDaoLazy = lazy { ProfileDao_Impl(this) }
    private val textValueDaoLazy = lazy { ProfileTextValueDao_Impl(this) }
    private val notificationSettingsDaoLazy = lazy { ProfileNotificationSettingsDao_Impl(this) }
    private val roleDaoLazy = lazy { ProfileRoleDao_Impl(this) }
    private val fieldDaoLazy = lazy { ProfileFieldDao_Impl(this) }
    private val profilesDaoLazy = lazy { ProfilesDao_Impl(this) }

    /**
     * No auto-migrations are declared, so the given specs are ignored and an empty list is
     * returned.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Both maps are empty, so no shadow tables or view mappings exist. Observed queries re-run
     * when any of the six named tables is written.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            mutableMapOf<String, String>(),
            mutableMapOf<String, Set<String>>(),
            "profiles",
            "profileTextValues",
            "ProfileNotificationsSettings",
            "profileRoles",
            "profileFields",
            "profileFieldGroups",
        )

    /** Lets the open delegate start the invalidation tracker on an opened connection. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegate =
        ProfilesDatabaseOpenDelegate(this)

    override fun clearAllTables() {
        // The table names repeat the tracker's list. Passing true tells Room the schema has
        // foreign keys while it clears.
        super.performClear(true, "profiles", "profileTextValues", "ProfileNotificationsSettings", "profileRoles", "profileFields", "profileFieldGroups")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf()

    /**
     * Each DAO maps to an empty list, meaning none of them requires a type converter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val converters = mutableMapOf<KClass<*>, List<KClass<*>>>()
        converters[ProfileDao::class] = emptyList()
        converters[ProfileTextValueDao::class] = emptyList()
        converters[ProfileNotificationSettingsDao::class] = emptyList()
        converters[ProfileRoleDao::class] = emptyList()
        converters[ProfileFieldDao::class] = emptyList()
        converters[ProfilesDao::class] = emptyList()
        return converters
    }

    override fun profileFieldDao(): ProfileFieldDao = fieldDaoLazy.value

    override fun profileDao(): ProfileDao = profileDaoLazy.value

    override fun profilesDao(): ProfilesDao = profilesDaoLazy.value

    override fun profileRoleDao(): ProfileRoleDao = roleDaoLazy.value

    override fun notificationSettingsDao(): ProfileNotificationSettingsDao = notificationSettingsDaoLazy.value

    /**
     * Despite its name, this returns the text-value DAO, which the photo repository also uses for
     * photo writes.
     */
    override fun socialLinksDao(): ProfileTextValueDao = textValueDaoLazy.value
}

internal fun KClass<ProfilesDatabase>.instantiateImpl(): ProfilesDatabase = ProfilesDatabase_Impl()
