package garnevan.api

/** A chat client failure: no response, an unexpected response or a socket error. */
open class GarneVanException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
