package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query
import com.syrefen.api.mobile.entities.NotificationsSettings

/**
 * The profile model of an event in one locale: its field groups and fields.
 */
@Dao
interface ProfilesDao {

    @Query("SELECT id, groupId FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC")
    fun getFieldIds(eventId: Long, locale: String): List<ProfileFieldEntry>

    @Query("SELECT id, title, icon FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position ASC")
    fun getGroups(eventId: Long, locale: String): List<ProfileFieldGroupEntry>

    @Query("SELECT id, groupId, type, label FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC")
    fun getAttendeeDetailsFields(eventId: Long, locale: String): List<ProfileFieldSummary>

    @Query("SELECT id, groupId, type, label, hint, canBeHidden, canBeHiddenHint, readOnly FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC")
    fun getEditProfileFields(eventId: Long, locale: String): List<ProfileFieldDetails>
}

/** A field's id and the id of its group. */
data class ProfileFieldEntry(val id: String, val group: String)

/** A field group's id, title and icon. */
data class ProfileFieldGroupEntry(val id: String, val title: String, val icon: String?)

/** A field as the attendee details show it. */
data class ProfileFieldSummary(val id: String, val groupId: String, val type: String, val label: String)

/** A field as the profile editor shows it. */
data class ProfileFieldDetails(
    val id: String,
    val groupId: String,
    val type: String,
    val label: String,
    val hint: String?,
    val canBeHidden: Boolean,
    val canBeHiddenHint: String?,
    val readOnly: Boolean,
)

internal fun ProfileFieldGroupEntry.toDomainModel() = ProfileGroup2(id, title, icon)

internal fun ProfileNotificationsSettings.toDomainModel() = NotificationsSettings(sms, email, push)

internal fun NotificationsSettings.toDatabaseModel(eventId: Long, profileId: Long) =
    ProfileNotificationsSettings(eventId, profileId, sms, email, push)
