package com.syrefen.api

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sets profile photo from a defined [file].
 *
 * @param file the photo file
 * @return image path
 */
suspend fun DefaultProfileApi.setProfilePhoto(file: File): String {
    return withContext(Dispatchers.IO) {
        // The file is always labelled image/png under the form field "image", whatever its real
        // format or extension.
        val part = MultipartBody.Part.createFormData("image", file.name,
                file.asRequestBody("image/png".toMediaType()))

        mobileApi.updateAvatar(part).imageUrl
    }
}
