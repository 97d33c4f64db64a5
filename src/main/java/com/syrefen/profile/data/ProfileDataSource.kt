package com.syrefen.profile.data

import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlinx.coroutines.flow.Flow

/**
 * The profile settings of an event: its field groups and fields, and the notification settings
 * of the user's profile.
 */
interface ProfileDataSource {

    suspend fun getGroups(eventId: Long): List<ProfileGroup2>

    suspend fun getAttendeeDetailsFields(eventId: Long): List<ProfileFieldSummary>

    suspend fun getEditProfileFields(eventId: Long): List<ProfileFieldDetails>

    suspend fun getFieldIds(eventId: Long): List<ProfileFieldEntry>

    fun observeNotificationsSettings(eventId: Long, selfProfileId: Long): Flow<NotificationsSettings>

    suspend fun saveNotificationSettings(eventId: Long, selfProfileId: Long, settings: NotificationsSettings)
}
