package com.google.android.gms.internal.mlkit_vision_common

import com.syrefen.network.ApiException

/**
 * Shrunk name of the app's checks of a failed request's HTTP status: true when [e] is an
 * [ApiException] with that status.
 */
object w3_2 {

    private fun Throwable.hasCode(code: Int) = this is ApiException && this.code == code

    /** The server refused the request as malformed (400). */
    @JvmStatic
    fun a(e: Throwable): Boolean = e.hasCode(400)

    /** The server found nothing for the request (404). */
    @JvmStatic
    fun b(e: Throwable): Boolean = e.hasCode(404)

    /** The server forbade the request (403). */
    @JvmStatic
    fun c(e: Throwable): Boolean = e.hasCode(403)

    /** The request was not authorized (401). */
    @JvmStatic
    fun d(e: Throwable): Boolean = e.hasCode(401)
}
