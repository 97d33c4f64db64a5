package com.syrefen.api

import okhttp3.Headers
import java.io.File

/**
 * The file calls: headers of a file, download to a path, image upload.
 */
interface FilesApiClient {

    /** The headers of the file at [uri] (a HEAD request). */
    suspend fun getHeaders(uri: String): Headers

    /** Saves the file at [url] to [path]. */
    suspend fun downloadFile(url: String, path: String)

    /** Uploads [image] to [url]; gives the uploaded image's address. */
    suspend fun uploadImage(url: String, image: File): String
}
