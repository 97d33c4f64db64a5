package app.util

import androidx.room.Dao

/**
 * The DAO of the attendee_values table. Nothing reads it through this type yet.
 */
@Dao
interface MentionDao
