/*
 * Answers profile-field, group and notification-settings queries for an event from the Room
 * profiles database. The one-shot suspend methods switch to the IO dispatcher and look up the
 * event's locale through the events repository before querying. The Flow methods re-query whenever
 * that locale or the stored settings change. Notification settings are read and written through a
 * separate DAO, keyed by event id and the user's own profile id.
 */
package com.syrefen.profile.data

import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Реализация репозитория, основанная на Room БД.
 */
internal class RoomProfileSettingsRepository(
    private val eventRepository: EventsRepository,
    val database: ProfilesDatabase
) : ProfileDataSource {

    override suspend fun getGroups(eventId: Long): List<ProfileGroup2> {
        return withContext(Dispatchers.IO) {
            // The locale lookup runs inside the IO context before the DAO query, so the groups
            // come back localized, and each row is then converted to a domain object.
            database.profilesDao().getGroups(eventId, eventRepository.getLocale(eventId))
                .map { it.toDomainModel() }
        }
    }

    override suspend fun getAttendeeDetailsFields(eventId: Long): List<ProfileFieldSummary> {
        return withContext(Dispatchers.IO) {
            database.profilesDao().getAttendeeDetailsFields(eventId, eventRepository.getLocale(eventId))
        }
    }

    override suspend fun getEditProfileFields(eventId: Long): List<ProfileFieldDetails> {
        return withContext(Dispatchers.IO) {
            database.profilesDao().getEditProfileFields(eventId, eventRepository.getLocale(eventId))
        }
    }

    /**
     * The ids of the event's fields, each with its group, in the event's locale.
     */
    override suspend fun getFieldIds(eventId: Long): List<ProfileFieldEntry> {
        return withContext(Dispatchers.IO) {
            val dao = database.profilesDao()

            dao.getFieldIds(eventId, eventRepository.getLocale(eventId))
        }
    }

    override fun observeNotificationsSettings(
        eventId: Long,
        selfProfileId: Long
    ): Flow<NotificationsSettings> {
        // Absent (null) rows are skipped rather than emitted, and equal consecutive settings are
        // dropped after mapping, so collectors see only real changes. flowOn moves the upstream
        // query and mapping to IO.
        return database.notificationSettingsDao().observeSettings(eventId, selfProfileId)
            .filterNotNull()
            .map { it.toDomainModel() }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    override suspend fun saveNotificationSettings(
        eventId: Long,
        selfProfileId: Long,
        settings: NotificationsSettings
    ) {
        withContext(Dispatchers.IO) {
            database
                .notificationSettingsDao()
                .insertOrUpdateSettings(settings.toDatabaseModel(eventId, selfProfileId))
        }
    }

    /**
     * flatMapLatest cancels the query for the previous locale when a new one arrives, so a locale
     * switch restarts the field list in the new language.
     */
    public fun attendeeDetailsFields(
        eventId: Long,
    ): Flow<List<FieldsWithGroups>> = eventRepository.observeLocale(eventId).flatMapLatest { locale ->
        database.profileFieldDao().attendeeDetailsFields(eventId, locale)
    }

    public fun groups(eventId: Long): Flow<List<ProfileFieldGroup>> {
        return eventRepository.observeLocale(eventId).flatMapLatest { locale ->
            database.profileFieldDao().groups(eventId, locale)
        }
    }

    /**
     * Unlike observeNotificationsSettings, a missing settings row is not filtered out. It yields
     * false, so push counts as enabled only when it is stored as true.
     */
    public fun arePushNotificationsEnabled(
        eventId: Long,
        profileId: Long,
    ): Flow<Boolean> = database.notificationSettingsDao().observeSettings(eventId, profileId).map { settings ->
        settings?.push == true
    }
}
