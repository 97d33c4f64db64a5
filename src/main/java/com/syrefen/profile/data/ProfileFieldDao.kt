package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileFieldDao {

    /**
     * The field groups of the event of this profile, in their order.
     */
    @Query("SELECT * FROM profileFieldGroups WHERE eventId = (SELECT eventId FROM profiles WHERE id = ?) ORDER BY position")
    fun getGroups(profileId: Long): List<ProfileGroup2>

    /**
     * The event's field groups in a locale, each with its fields, in their order.
     */
    @Query("SELECT * FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position")
    fun attendeeDetailsFields(eventId: Long, locale: String): Flow<List<FieldsWithGroups>>

    @Query("SELECT * FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position")
    fun groups(eventId: Long, locale: String): Flow<List<ProfileFieldGroup>>

    /** The database the callers open the connection of [replaceModel] on. */
    val db: RoomDatabase

    /**
     * Replaces the event's field groups and fields in [locale] with those of its profile model.
     */
    fun replaceModel(connection: SQLiteConnection, eventId: Long, locale: String, fields: List<ProfileFieldEntity>, groups: List<ProfileGroupEntity>)
}

/** A row of the `profileFieldGroups` table. */
data class ProfileFieldGroup(
    val id: String,
    val eventId: Long,
    val locale: String,
    val title: String,
    val icon: String?,
    val position: Int,
)

/** A field group with its fields. */
data class FieldsWithGroups(
    val group: ProfileFieldGroup,
    val fields: List<ProfileFieldSummary>,
)
