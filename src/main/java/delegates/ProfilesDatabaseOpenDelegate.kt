/*
 * Gives Room the schema of the profiles database at version 5: how to create and drop its six
 * tables, what to run on each open and before migrations, and how to check the profiles table
 * against the one on disk. createAllTables stores the first hash passed to the constructor in
 * room_master_table, and Room compares that stored hash with its own to spot a schema that has
 * drifted from this code.
 */
package delegates

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.syrefen.profile.data.ProfilesDatabase_Impl

/**
 * Creates, drops, opens and validates the tables of the profiles database (version 5), as
 * app/chats/db/DatabaseOpenDelegate does for its profiles variant.
 */
internal class ProfilesDatabaseOpenDelegate(
  private val database: ProfilesDatabase_Impl,
) : RoomOpenDelegate(5, "222932912743053d0cf3fd8d5db21ad7", "7141683a2c9cbf7c2b27c50fa4f9c754") {

  override fun createAllTables(connection: SQLiteConnection) {
    // The profile's id is its only key; groups and isOrganizer are required, while personalInfo,
    // personalInfoRichText and chatPassword may be null.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER NOT NULL, `externalId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `personalInfo` TEXT, `personalInfoRichText` TEXT, `groups` TEXT NOT NULL, `chatPassword` TEXT, `isOrganizer` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profileTextValues` (`profileId` INTEGER NOT NULL, `fieldId` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `hiddenByUser` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `fieldId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `ProfileNotificationsSettings` (`eventId` INTEGER NOT NULL, `profileId` INTEGER NOT NULL, `sms` INTEGER NOT NULL, `email` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `profileId`))")
    // Keyed by profile and group, so each profile has one role per group; rows leave with their
    // profile through the cascade that onOpen enables.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profileRoles` (`profileId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `roleId` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `groupId`), FOREIGN KEY(`profileId`) REFERENCES `profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // The field id alone is not unique: the same id may appear once for each event and locale
    // pair, such as one id for event 1 in two locales.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profileFields` (`id` TEXT NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `groupId` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `hint` TEXT, `canBeHidden` INTEGER NOT NULL, `canBeHiddenHint` TEXT, `readOnly` INTEGER NOT NULL, `searchable` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `profileFieldGroups` (`id` TEXT NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE on the fixed row 42 means running this again overwrites the stored hash
    // instead of failing on the key.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '222932912743053d0cf3fd8d5db21ad7')")
  }

  override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `profiles`")
    connection.execSQL("DROP TABLE IF EXISTS `profileTextValues`")
    connection.execSQL("DROP TABLE IF EXISTS `ProfileNotificationsSettings`")
    connection.execSQL("DROP TABLE IF EXISTS `profileRoles`")
    connection.execSQL("DROP TABLE IF EXISTS `profileFields`")
    connection.execSQL("DROP TABLE IF EXISTS `profileFieldGroups`")
  }

  override fun onCreate(connection: SQLiteConnection) {
  }

  override fun onOpen(connection: SQLiteConnection) {
    // profileRoles cascades on delete of its profile only with foreign keys on.
    connection.execSQL("PRAGMA foreign_keys = ON")
    // Sets up Room's invalidation tracker on this connection so that queries observing these
    // tables hear of writes.
    database.initInvalidationTracker(connection)
  }

  override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  override fun onPostMigrate(connection: SQLiteConnection) {
  }

  override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The arguments are name, type, not-null flag, position in the primary key and default; id has
    // position 1 as the first and only key column, and every other column has 0.
    _columnsProfiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("externalId", TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("personalInfo", TableInfo.Column("personalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("personalInfoRichText", TableInfo.Column("personalInfoRichText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("groups", TableInfo.Column("groups", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("chatPassword", TableInfo.Column("chatPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsProfiles.put("isOrganizer", TableInfo.Column("isOrganizer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The two empty sets mean the table should have no foreign keys and no indices, so a table
    // found with either no longer equals this one.
    val _infoProfiles = TableInfo("profiles", _columnsProfiles, mutableSetOf(), mutableSetOf())
    val _existingProfiles: TableInfo = read(connection, "profiles")
    // Equality compares the columns by name, so an extra, missing or retyped column, or one whose
    // nullability changed, fails the check.
    if (!_infoProfiles.equals(_existingProfiles)) {
      // The message shows the expected and the found table side by side, and Room fails the open
      // with it.
      return RoomOpenDelegate.ValidationResult(false, "profiles(com.syrefen.profile.data.Profile2).\n Expected:\n" + _infoProfiles + "\n Found:\n" + _existingProfiles)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
