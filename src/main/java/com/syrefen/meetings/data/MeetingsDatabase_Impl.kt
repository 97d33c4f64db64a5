/*
 * Room database implementation for four tables: meetings, meetings_time_settings,
 * meetings_locations_local and meetings_theme_hints. DAOs are created lazily, one of each per
 * database instance. createOpenDelegate hands Room the version-1 schema. This includes the SQL to
 * create and drop the tables and a validation step that compares the expected column layouts with
 * the file on disk; Room calls these hooks while opening the file. The invalidation tracker and
 * clearAllTables both act on the same four table names. instantiateImpl is the factory passed to
 * the Room builder.
 */
package com.syrefen.meetings.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class MeetingsDatabase_Impl : MeetingsDatabase() {
    /**
     * Each DAO is built on first access and reused afterwards. Kotlin's default synchronized lazy
     * ensures that concurrent first calls still share one instance.
     */
    val meetingsDaoLazy = lazy {
        MeetingsDao_Impl(this)
    }

    val timeSettingsDaoLazy = lazy {
        MeetingsTimeSettingsDao_Impl(this)
    }

    val locationsDaoLazy = lazy {
        LocationsDao_Impl(this)
    }

    val themeHintsDaoLazy = lazy {
        MeetingsThemeHintsDao_Impl(this)
    }

    override fun meetingsDao(): MeetingsDao {
        return meetingsDaoLazy.value
    }

    override fun timeSettingsDao(): MeetingsTimeSettingsDao {
        return timeSettingsDaoLazy.value
    }

    override fun locationsDao(): LocationsDao {
        return locationsDaoLazy.value
    }

    override fun themeHintsDao(): MeetingsThemeHintsDao {
        return themeHintsDaoLazy.value
    }

    /**
     * The names listed must match the tables created below, or writes to an unlisted table will
     * not notify observers. The two empty maps register no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(
            this,
            LinkedHashMap<String, String>(),
            LinkedHashMap<String, Set<String>>(),
            "meetings",
            "meetings_time_settings",
            "meetings_locations_local",
            "meetings_theme_hints"
        )
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Room checks version 1 and the identity hash against room_master_table when opening; the
        // second hash is the legacy identity hash. If a table changes here, the version and both
        // hashes must change with it, or Room refuses to open the existing file.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "ae3c015714a1e113387d3bd8f4af8857", "a172523c6b0f36eb8b8ead21436e4bc7") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Columns without NOT NULL here, such as subject, start_time, last_seen_date,
                // location_id and location_table_name, must carry notNull=false in
                // onValidateSchema, or validation fails on every open.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meetings` (`id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `attendee_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `subject` TEXT, `start_time` INTEGER, `start_time_changed` INTEGER NOT NULL, `updated_date` INTEGER NOT NULL, `last_seen_date` INTEGER, `location_id` INTEGER, `location_name` TEXT NOT NULL, `location_table_name` TEXT, `location_changed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meetings_time_settings` (`profile_id` INTEGER NOT NULL, `is_configured` INTEGER NOT NULL, `is_meetings_alert_shown` INTEGER NOT NULL, `is_attendees_alert_shown` INTEGER NOT NULL, PRIMARY KEY(`profile_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meetings_locations_local` (`profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`profile_id`))")
                // The composite key lets one profile hold many hints, but each text only once per
                // profile; inserting the same profile_id and text pair again conflicts.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meetings_theme_hints` (`profile_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `last_usage_at` INTEGER NOT NULL, PRIMARY KEY(`profile_id`, `text`))")
                // Room keeps the identity hash in a single fixed row, and INSERT OR REPLACE
                // overwrites that row on re-creation instead of adding another.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae3c015714a1e113387d3bd8f4af8857')")
            }

            // Used when Room rebuilds the schema destructively. Only the four entity tables are
            // dropped; room_master_table stays and is rewritten by createAllTables.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `meetings`")
                connection.execSQL("DROP TABLE IF EXISTS `meetings_time_settings`")
                connection.execSQL("DROP TABLE IF EXISTS `meetings_locations_local`")
                connection.execSQL("DROP TABLE IF EXISTS `meetings_theme_hints`")
            }

            // No seed rows are inserted when the file is first created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Each newly opened connection must be attached to the invalidation tracker before
                // observers can receive table-change notifications.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Room removes FTS sync triggers before migrating; no table in this schema is an
                // FTS table.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the tables in order and returns at the first mismatch, with the expected and
            // found layouts as the error text. Success needs all four tables to match.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsMeetings: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are name, type, notNull, primary-key position, default value and
                // origin. Position 1 makes id the only key column, and 0 marks a non-key column.
                // For example, a file whose subject column is NOT NULL differs from notNull=false
                // here, so validation fails.
                _columnsMeetings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("attendee_id", TableInfo.Column("attendee_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("subject", TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("start_time", TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("start_time_changed", TableInfo.Column("start_time_changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("updated_date", TableInfo.Column("updated_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("last_seen_date", TableInfo.Column("last_seen_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("location_id", TableInfo.Column("location_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("location_name", TableInfo.Column("location_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("location_table_name", TableInfo.Column("location_table_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetings.put("location_changed", TableInfo.Column("location_changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The two empty sets declare that no foreign keys and no indices are expected on
                // this table.
                val _infoMeetings = TableInfo("meetings", _columnsMeetings, mutableSetOf(), mutableSetOf())
                val _existingMeetings: TableInfo = read(connection, "meetings")
                if (!_infoMeetings.equals(_existingMeetings)) {
                    // The error text names the table and its entity class, then both layouts, so a
                    // schema drift can be diagnosed from the message alone.
                    return RoomOpenDelegate.ValidationResult(false, "meetings(com.syrefen.meetings.data.Meeting).\n Expected:\n" + _infoMeetings + "\n Found:\n" + _existingMeetings)
                }
                val _columnsMeetingsTimeSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMeetingsTimeSettings.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetingsTimeSettings.put("is_configured", TableInfo.Column("is_configured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetingsTimeSettings.put("is_meetings_alert_shown", TableInfo.Column("is_meetings_alert_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetingsTimeSettings.put("is_attendees_alert_shown", TableInfo.Column("is_attendees_alert_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _infoMeetingsTimeSettings = TableInfo("meetings_time_settings", _columnsMeetingsTimeSettings, mutableSetOf(), mutableSetOf())
                val _existingMeetingsTimeSettings: TableInfo = read(connection, "meetings_time_settings")
                if (!_infoMeetingsTimeSettings.equals(_existingMeetingsTimeSettings)) {
                    return RoomOpenDelegate.ValidationResult(false, "meetings_time_settings(com.syrefen.meetings.data.MeetingsTimeSettings).\n Expected:\n" + _infoMeetingsTimeSettings + "\n Found:\n" + _existingMeetingsTimeSettings)
                }
                val _columnsMeetingsLocationsLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMeetingsLocationsLocal.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetingsLocationsLocal.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _infoMeetingsLocationsLocal = TableInfo("meetings_locations_local", _columnsMeetingsLocationsLocal, mutableSetOf(), mutableSetOf())
                val _existingMeetingsLocationsLocal: TableInfo = read(connection, "meetings_locations_local")
                if (!_infoMeetingsLocationsLocal.equals(_existingMeetingsLocationsLocal)) {
                    return RoomOpenDelegate.ValidationResult(false, "meetings_locations_local(com.syrefen.meetings.data.MeetingsLocationLocal).\n Expected:\n" + _infoMeetingsLocationsLocal + "\n Found:\n" + _existingMeetingsLocationsLocal)
                }
                val _columnsMeetingsThemeHints: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMeetingsThemeHints.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // Positions 1 and 2 give the key order profile_id then text, matching the PRIMARY
                // KEY clause in createAllTables.
                _columnsMeetingsThemeHints.put("text", TableInfo.Column("text", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMeetingsThemeHints.put("last_usage_at", TableInfo.Column("last_usage_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _infoMeetingsThemeHints = TableInfo("meetings_theme_hints", _columnsMeetingsThemeHints, mutableSetOf(), mutableSetOf())
                val _existingMeetingsThemeHints: TableInfo = read(connection, "meetings_theme_hints")
                if (!_infoMeetingsThemeHints.equals(_existingMeetingsThemeHints)) {
                    return RoomOpenDelegate.ValidationResult(false, "meetings_theme_hints(com.syrefen.meetings.data.MeetingsThemeHint).\n Expected:\n" + _infoMeetingsThemeHints + "\n Found:\n" + _existingMeetingsThemeHints)
                }
                // This point is reached only when all four tables have matched.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun clearAllTables() {
        // Deletes every row in the four tables. false tells Room there are no foreign keys to
        // handle, which matches the empty foreign-key sets used in validation.
        super.performClear(false, "meetings", "meetings_time_settings", "meetings_locations_local", "meetings_theme_hints")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are required, and createAutoMigrations below returns none.
        return LinkedHashSet()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, so none needs a type converter.
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        typeConverters[MeetingsDao::class] = emptyList<KClass<*>>()
        typeConverters[MeetingsTimeSettingsDao::class] = emptyList<KClass<*>>()
        typeConverters[LocationsDao::class] = emptyList<KClass<*>>()
        typeConverters[MeetingsThemeHintsDao::class] = emptyList<KClass<*>>()

        return typeConverters
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList<Migration>()
    }
}

/**
 * Each call returns a new, unopened instance; Room opens it when the builder builds.
 */
fun KClass<MeetingsDatabase>.instantiateImpl(): MeetingsDatabase = MeetingsDatabase_Impl()
