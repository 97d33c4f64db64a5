package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syrefen.R
import com.syrefen.network.NetworkType

/** Shrunk name of the app's network state checks, read from [ConnectivityManager]. */
object x3_2 {

    /** The kind of the active network; [NetworkType.NONE] without one or without a manager. */
    @JvmStatic
    fun a(manager: ConnectivityManager?): NetworkType {
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.OTHER
        }
    }

    /** The message for a failed load on a network of [type]: no connection, or a plain error. */
    @JvmStatic
    fun b(type: NetworkType, context: Context): String = when (type) {
        NetworkType.NONE -> context.getString(R.string.error_no_internet_connection)
        else -> context.getString(R.string.error)
    }

    /** Whether there is an active network. */
    @JvmStatic
    fun c(manager: ConnectivityManager?): Boolean = a(manager) != NetworkType.NONE
}
