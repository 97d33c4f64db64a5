package com.syrefen.network

/**
 * A request that failed because the network could not be reached or broke off.
 */
class NetworkException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
