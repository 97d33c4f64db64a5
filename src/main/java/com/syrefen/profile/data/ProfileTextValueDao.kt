/*
 * Reads a profile's field values, all of them or only chosen field ids, and sets or removes the
 * profile's photo.
 */
package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The text values of a profile's fields (the photo is the "imageUrl" value).
 */
@Dao
interface ProfileTextValueDao {

    /**
     * Room expands the set into one bound placeholder per field id.
     */
    @Query("SELECT * FROM profileTextValues WHERE profileId = ? AND fieldId IN (?)")
    fun observeValues(profileId: Long, fieldIds: Set<String>): Flow<List<ProfileField2>>

    @Query("SELECT * FROM profileTextValues WHERE profileId = ?")
    fun getTextValues(profileId: Long): List<ProfileField2>

    @Query("SELECT * FROM profileTextValues WHERE profileId = ? AND fieldId IN (?)")
    fun getTextValues(profileId: Long, fieldIds: Set<String>): List<ProfileField2>

    @Query("DELETE FROM profileTextValues WHERE profileId = ? AND fieldId = 'imageUrl'")
    fun removePhoto(profileId: Long)

    /**
     * Parameters bind in order, imageUrl then profileId; the photo is written as type image and
     * not hidden, replacing any clashing row.
     */
    @Query("INSERT OR REPLACE INTO profileTextValues (profileId, fieldId, type, value, hiddenByUser) VALUES (?, 'imageUrl', 'image', ?, 0)")
    fun setPhoto(imageUrl: String, profileId: Long)
}
