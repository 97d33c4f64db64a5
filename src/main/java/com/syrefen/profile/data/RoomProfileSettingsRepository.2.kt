package com.syrefen.profile.data

import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * All field and group queries are filtered by the event's locale, so each locale has its own rows.
 */
public class RoomProfileSettingsRepository(
    private val eventRepository: EventsRepository,
    private val database: ProfileDataSource,
) {

    public suspend fun getFieldIds(
        eventId: Long,
    ): List<String> = withContext(Dispatchers.IO) {
        database.profileFieldDao().fieldIds(
            eventId = eventId,
            locale = eventRepository.getLocale(eventId),
        )
    }

    /**
     * first() returns a single snapshot for the locale read at call time; later database changes
     * are not observed.
     */
    public suspend fun getEditProfileFields(eventId: Long): List<ProfileField> = withContext(Dispatchers.IO) {
        database.profileFieldDao().editProfileFields(
            eventId = eventId,
            locale = eventRepository.getLocale(eventId),
        ).first()
    }

    public suspend fun getAttendeeDetailsFields(eventId: Long): List<FieldsWithGroups> = withContext(Dispatchers.IO) {
        database.profileFieldDao().attendeeDetailsFields(
            eventId = eventId,
            locale = eventRepository.getLocale(eventId),
        ).first()
    }

    public suspend fun getGroups(eventId: Long): List<ProfileFieldGroup> = withContext(Dispatchers.IO) {
        database.profileFieldDao().groups(
            eventId = eventId,
            locale = eventRepository.getLocale(eventId),
        ).first()
    }

    /**
     * flatMapLatest re-runs the query whenever the event's locale changes and cancels the query
     * for the old locale, so only fields in the current language are emitted.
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
     * A missing settings row maps to false, so push counts as enabled only when it is explicitly
     * true.
     */
    public fun arePushNotificationsEnabled(
        eventId: Long,
        profileId: Long,
    ): Flow<Boolean> = database.profileNotificationSettingsDao().settings(eventId, profileId).map { settings ->
        settings?.push == true
    }

    public suspend fun saveNotificationSettings(
        eventId: Long,
        profileId: Long,
        settings: NotificationsSettings,
    ) {
        withContext(Dispatchers.IO) {
            database.profileNotificationSettingsDao().upsert(
                ProfileNotificationsSettings(
                    eventId = eventId,
                    profileId = profileId,
                    sms = settings.sms,
                    email = settings.email,
                    push = settings.push,
                ),
            )
        }
    }
}
