/*
 * Room-backed profile repository. The observe methods return flows that drop repeated equal values
 * and run their queries on the IO dispatcher. The suspend get and delete methods switch to IO for
 * each call, and save runs inside a transaction. The database is exposed publicly so the
 * event-settings filter can reach its role DAO.
 */
package com.syrefen.profile.data

import androidx.room.withTransaction
import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class RoomProfilesRepository(
    val database: ProfilesDatabase,
) : ProfileRepository2, ProfileRepository {

    override fun observeProfiles(): Flow<List<Profile2>> =
        database.profileDao()
            .observeProfiles()
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    override suspend fun getProfiles(): List<Profile2> =
        withContext(Dispatchers.IO) {
            database.profileDao().getProfiles()
        }

    /**
     * distinctUntilChanged comes after the mapping, so a row change that produces an equal
     * Profile2 emits nothing.
     */
    override fun observeProfile(profileId: Long): Flow<Profile2> =
        database.profileDao()
            .observeProfile(profileId)
            .map { profile -> profile.toProfile2(profileId) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    /**
     * The query yields a list. An empty list becomes null, and when several rows match only the
     * first is kept.
     */
    override fun observeProfileById(id: Long): Flow<Profile2?> =
        database.profileDao()
            .observeProfileById(id)
            .map { profiles -> profiles.firstOrNull() }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    override suspend fun getProfile(profileId: Long): Profile2? =
        withContext(Dispatchers.IO) {
            database.profileDao().getProfile(profileId)
        }

    override suspend fun getProfileById(id: Long): Profile2? =
        withContext(Dispatchers.IO) {
            database.profileDao().getProfileById(id)
        }

    override suspend fun getProfileId(uid: Long): Long =
        withContext(Dispatchers.IO) {
            // A missing row maps to -1 instead of null. For example, an unknown uid returns -1L.
            database.profileDao().getProfileId(uid) ?: -1L
        }

    /**
     * No flowOn is needed here because observeProfile already queries on IO. The argument is
     * passed straight through as the profile id, and a value is emitted only when the mapped id
     * changes.
     */
    override fun observeProfileId(eventId: Long): Flow<Long> =
        observeProfile(eventId)
            .map { profile -> profile.id }
            .distinctUntilChanged()

    override fun observeTextValues(
        profileId: Long,
        fieldIds: Set<String>
    ): Flow<List<ProfileField2>> =
        database
            .socialLinksDao()
            .observeValues(profileId, fieldIds)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    override suspend fun getTextValues(profileId: Long): List<ProfileField2> =
        withContext(Dispatchers.IO) {
            database.socialLinksDao().getTextValues(profileId)
        }

    override suspend fun getTextValues(
        profileId: Long,
        fieldIds: Set<String>
    ): List<ProfileField2> =
        withContext(Dispatchers.IO) {
            database.socialLinksDao().getTextValues(profileId, fieldIds)
        }

    override suspend fun getProfileGroups(profileId: Long): List<ProfileGroup2> =
        withContext(Dispatchers.IO) {
            database.profileFieldDao().getGroups(profileId)
        }

    /**
     * Builds the stored entity from the API profile and tags it with the given event id. A null
     * external id is stored as 0.
     */
    override suspend fun saveProfile(eventId: Long, profile: Profile): Profile2 {
        val profileEntity =
            Profile2(
                id = profile.id,
                externalId = profile.externalId ?: 0L,
                eventId = eventId,
                personalInfo = profile.personalInfo,
                personalInfoRichText = profile.personalInfoRichText,
                groups = profile.groups,
                chatPassword = profile.chatPassword,
                isOrganizer = profile.isOrganizer,
            )
        // withTransaction groups every write the DAO save makes, so they commit together or not at
        // all.
        database.withTransaction {
            database.profileDao().saveProfile(profileEntity, profile)
        }
        // The entity built here is returned as is; it is not read back from the database.
        return profileEntity
    }

    override suspend fun delete(profileId: Long) {
        withContext(Dispatchers.IO) {
            database.profileDao().delete(profileId)
        }
    }
}
