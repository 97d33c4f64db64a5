package eventdb

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The updater database's migration from [startVersion] to [endVersion]. Kind 0: the versions of
 * the written contents are rebuilt empty in the current event_version table, so the next update
 * of each event writes its content again.
 */
class UpdaterMigration(startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `event_version`")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event_version` (`eventId` INTEGER NOT NULL, `contentLocale` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `contentLocale`))")
    }
}
