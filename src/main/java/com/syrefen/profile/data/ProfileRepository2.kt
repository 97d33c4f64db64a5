/*
 * States how profiles, their text values and field groups are read and written: flows for values
 * that change, suspend calls for one-off reads, saving and deleting.
 */
package com.syrefen.profile.data

import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's profiles, one per event, with their text values and groups.
 */
interface ProfileRepository2 {

    fun observeProfiles(): Flow<List<Profile2>>

    suspend fun getProfiles(): List<Profile2>

    fun observeProfile(profileId: Long): Flow<Profile2>

    /**
     * Unlike observeProfile, emits null when no profile matches.
     */
    fun observeProfileById(id: Long): Flow<Profile2?>

    suspend fun getProfile(profileId: Long): Profile2?

    suspend fun getProfileById(id: Long): Profile2?

    suspend fun getProfileId(uid: Long): Long

    /**
     * Only values of fields whose ids are in fieldIds.
     */
    fun observeTextValues(profileId: Long, fieldIds: Set<String>): Flow<List<ProfileField2>>

    suspend fun getTextValues(profileId: Long): List<ProfileField2>

    suspend fun getTextValues(profileId: Long, fieldIds: Set<String>): List<ProfileField2>

    suspend fun getProfileGroups(profileId: Long): List<ProfileGroup2>

    suspend fun saveProfile(eventId: Long, profile: Profile): Profile2

    suspend fun delete(profileId: Long)
}
