package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import com.syrefen.R
import com.syrefen.network.ApiException
import com.syrefen.network.NetworkException

/** Shrunk name of the app's text for a failed operation, shown to the user. */
object y3_2 {

    /**
     * The message for [error]: the server's status for an HTTP error, no connection for a
     * request that got no answer, and the plain error text otherwise.
     */
    @JvmStatic
    fun a(error: Throwable, context: Context): String = when (error) {
        is ApiException -> context.getString(R.string.shrunk_error_server, error.code)
        is NetworkException -> context.getString(R.string.error_no_internet_connection)
        else -> context.getString(R.string.error)
    }
}
