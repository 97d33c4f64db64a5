package com.syrefen.network

import java.io.IOException

/** A request that did not reach the server or got no answer (no network, a failed connection). */
open class NetworkException : IOException {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
