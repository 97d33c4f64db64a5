/*
 * Room migration that builds a list of SQL statements from kind and runs them on the connection in
 * list order. Kinds 1 and 2 each add one table (mentions or reactions) with IF NOT EXISTS, so they
 * leave existing data alone. Any other kind, not only 3, reads the names of every app table, drops
 * them all, and recreates the version-4 schema empty.
 */
package queries

import androidx.room.migration.Migration as RoomMigration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The chat database's schema steps, chosen by [kind] (the tables in the order the database creates
 * them): 1 (4 -> 5) adds the mentions of messages, 2 (5 -> 6) their reactions, 3 (1, 2 or 3 -> 4)
 * drops the tables of those early layouts and creates the version-4 tables empty: everything in
 * them is a copy of the chat server's data, which the chat session loads again.
 */
class Migration(startVersion: Int, endVersion: Int, private val kind: Int) : RoomMigration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        // The value of kind alone picks the statements; the start and end versions given to Room
        // play no part in the choice.
        val statements = when (kind) {
            1 -> MENTIONS
            2 -> REACTIONS
            else -> {
                val tables = ArrayList<String>()
                // Leaves out SQLite's internal tables and the android_metadata and
                // room_master_table bookkeeping tables, so only the app's own tables get dropped.
                val query = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'table' " +
                        "AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')")
                // The finally block closes the prepared statement even if step or getText throws.
                try {
                    // step returns true once for each row; column 0 is the table name.
                    while (query.step()) tables.add(query.getText(0))
                } finally {
                    query.close()
                }
                // Drops come before creates because VERSION_4 uses IF NOT EXISTS: an old
                // `messages` table from a version-2 database would otherwise stay with its old
                // columns; dropped first, it is made fresh with the version-4 columns.
                tables.map { "DROP TABLE IF EXISTS `$it`" } + VERSION_4
            }
        }
        // Runs the statements in order; an exception from any of them propagates out of migrate
        // and stops the migration.
        statements.forEach { connection.execSQL(it) }
    }

    private companion object {
        /**
         * Each attachment and url table is keyed by its message id alone, so a message holds at
         * most one row of each kind, and each of these rows is deleted along with its message
         * through ON DELETE CASCADE.
         */
        val VERSION_4 = listOf(
            "CREATE TABLE IF NOT EXISTS `rooms` (`id` TEXT NOT NULL, `profileId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `unread` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `status` INTEGER NOT NULL, `invitationStatus` INTEGER NOT NULL, `lastSeenDate` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `notificationSettings` INTEGER NOT NULL, PRIMARY KEY(`id`, `profileId`))",
            "CREATE TABLE IF NOT EXISTS `users` (`attendeeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`attendeeId`))",
            "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `message` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `updatedDate` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `localId` TEXT, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_messages_roomId` ON `messages` (`roomId`)",
            "CREATE TABLE IF NOT EXISTS `roomUsers` (`roomId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`roomId`, `attendeeId`))",
            "CREATE TABLE IF NOT EXISTS `roomsVersion` (`eventId` INTEGER NOT NULL, `profileId` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `profileId`))",
            "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `settingsVersion` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `attachedMessages` (`parentMessageId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL, `attendeeId` INTEGER NOT NULL, `attachmentUrl` TEXT, `attachmentType` INTEGER, `attachmentFileName` TEXT, `attachmentImageWidth` INTEGER, `attachmentImageHeight` INTEGER, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `attachedImages` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `preview` TEXT, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `description` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `attachedVideos` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `attachedFiles` (`parentMessageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`parentMessageId`), FOREIGN KEY(`parentMessageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `urls` (`messageId` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `text` TEXT, `thumbnailUrl` TEXT, `thumbnailWidth` INTEGER, `thumbnailHeight` INTEGER, `providerName` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `messagesVersion` (`profileId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `roomId`))",
            "CREATE TABLE IF NOT EXISTS `organizers` (`attendeeId` INTEGER NOT NULL, `roomId` TEXT NOT NULL, PRIMARY KEY(`attendeeId`, `roomId`))"
        )
        /**
         * Unlike the attachment tables, mentions uses an autoincrement id, so one message may hold
         * many mention rows; the messageId index serves lookups by message, and the rows cascade
         * with their message.
         */
        val MENTIONS = listOf(
            "CREATE TABLE IF NOT EXISTS `mentions` (`messageId` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, `attendeeName` TEXT, `startPosition` INTEGER NOT NULL, `endPosition` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_mentions_messageId` ON `mentions` (`messageId`)"
        )
        /**
         * The three-column primary key allows each user one row per reaction per message; a second
         * identical row breaks the key.
         */
        val REACTIONS = listOf(
            "CREATE TABLE IF NOT EXISTS `reactions` (`messageId` TEXT NOT NULL, `reaction` TEXT NOT NULL, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `reaction`, `attendeeId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
    }
}
