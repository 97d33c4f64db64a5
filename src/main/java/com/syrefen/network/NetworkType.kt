package com.syrefen.network

/** The kind of network the device is on now; [NONE] when there is none. */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR,
    OTHER
}
