package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.flow.Flow

/**
 * The user's profiles (one per event) with their text values and roles.
 */
@Dao
interface ProfileDao {

    @Query("SELECT * FROM profiles")
    fun observeProfiles(): Flow<List<Profile2>>

    @Query("SELECT * FROM profiles")
    fun getProfiles(): List<Profile2>

    @Query("SELECT * FROM profiles WHERE eventId = ?")
    fun observeProfile(eventId: Long): Flow<Profile2?>

    @Query("SELECT * FROM profiles WHERE id = ?")
    fun observeProfileById(id: Long): Flow<List<Profile2>>

    @Query("SELECT * FROM profiles WHERE eventId = ?")
    fun getProfile(eventId: Long): Profile2?

    @Query("SELECT * FROM profiles WHERE id = ?")
    fun getProfileById(id: Long): Profile2?

    @Query("SELECT id FROM profiles WHERE eventId = ?")
    fun getProfileId(eventId: Long): Long?

    /**
     * Replaces the event's profile, its text values and its roles.
     */
    @Transaction
    fun saveProfile(entity: Profile2, profile: Profile)

    @Query("DELETE FROM profiles WHERE id = ?")
    fun delete(profileId: Long)
}

/**
 * The stored profile of an event, or the placeholder profile (id -1) when there is none.
 */
internal fun Profile2?.toProfile2(eventId: Long): Profile2 =
    this ?: Profile2(-1L, 0L, eventId, null, null, emptyList(), null, false)
