package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to delete the user's profile photo.
 */
suspend fun DefaultProfileApi.deleteProfilePhoto() {
    withContext(Dispatchers.IO) {
        // No token or identifier is passed to this call.
        mobileApi.deleteAvatar()
    }
}
