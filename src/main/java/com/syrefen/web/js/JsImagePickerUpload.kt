/*
 * Uploads the image at a URI and hands the result to a pending web callback. The URI content is
 * first copied into a new temporary file, which is then uploaded. Failures other than cancellation
 * are turned into error codes for sendError, and the temporary file is always deleted afterwards.
 */
package com.syrefen.web.js

import android.net.Uri
import com.syrefen.network.ApiException
import com.syrefen.network.NetworkException
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

internal suspend fun JsImagePicker.onImageResult(
    uploadUrl: String,
    uri: Uri,
) {
    // Declared outside the try block so that finally can still delete a file created before a
    // later step failed.
    var tmpFile: File? = null
    try {
        val apiService = koinLazy.value
        val tmp = TempFileCreator.create()
        tmpFile = tmp
        t3_2.a(context, tmp, uri)
        val image = apiService.uploadImage(uploadUrl, tmp)
        val result = ImageUploadResult(image)
        // The pending request is cleared only when it has a callback name; with no pending
        // request, the upload result is dropped.
        pendingRequest?.callbackName?.let { callbackName ->
            Q2_2.b(webView, callbackName, result)
            pendingRequest = null
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as an upload error.
        throw e
    } catch (e: Throwable) {
        sendError(
            when (e) {
                is ApiException -> "error_server_${e.code}"
                is NetworkException -> "error_network"
                is IOException -> "error_fs"
                else -> "error_external"
            },
        )
    } finally {
        tmpFile?.delete()
    }
}
