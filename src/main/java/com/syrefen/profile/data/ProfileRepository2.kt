package com.syrefen.profile.data

import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's profiles, one per event, with their text values and groups.
 */
interface ProfileRepository2 {

    fun observeProfiles(): Flow<Any?>

    suspend fun getProfiles(): Any?

    fun observeProfile(profileId: Long): Flow<Profile2>

    fun observeProfileById(id: Long): Flow<Any?>

    suspend fun getProfile(profileId: Long): Any?

    suspend fun getProfileById(id: Long): Any?

    suspend fun getProfileId(uid: Long): Any?

    fun observeTextValues(profileId: Long, fieldIds: LinkedHashSet<Long>): Flow<Any?>

    suspend fun getTextValues(profileId: Long): Any?

    suspend fun getTextValues(profileId: Long, fieldIds: Set<Long>): Any?

    suspend fun getProfileGroups(profileId: Long): Any?

    suspend fun saveProfile(eventId: Long, profile: Profile): Profile2

    suspend fun delete(profileId: Long)
}
