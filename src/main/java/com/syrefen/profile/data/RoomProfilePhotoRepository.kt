/*
 * Sets or removes a profile's photo URL through the text-value DAO. Each call moves to the IO
 * dispatcher, so callers need not leave the main thread.
 */
package com.syrefen.profile.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RoomProfilePhotoRepository(
    private val database: ProfilesDatabase,
) : ProfilePhotoRepository {

    suspend fun deletePhoto(profileId: Long) {
        withContext(Dispatchers.IO) {
            database.socialLinksDao().removePhoto(profileId)
        }
    }

    suspend fun updatePhoto(profileId: Long, imageUrl: String) {
        withContext(Dispatchers.IO) {
            database.socialLinksDao().setPhoto(imageUrl, profileId)
        }
    }
}
