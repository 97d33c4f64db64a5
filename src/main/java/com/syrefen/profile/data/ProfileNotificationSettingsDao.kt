/*
 * Reads and writes the notification settings of one profile in one event, the read as a flow that
 * emits null while no row exists.
 */
package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileNotificationSettingsDao {

    @Query("SELECT * FROM ProfileNotificationsSettings WHERE eventId = ? AND profileId = ?")
    fun observeSettings(eventId: Long, profileId: Long): Flow<ProfileNotificationsSettings?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateSettings(settings: ProfileNotificationsSettings)
}
