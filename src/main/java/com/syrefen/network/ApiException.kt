package com.syrefen.network

/** The server answered a request with an HTTP error: its status [code] and message. */
class ApiException(val code: Int, message: String?, private val body: okhttp3.ResponseBody? = null) : NetworkException(message) {
    /** The body of the server's error answer, when it sent one. */
    fun errorBody(): okhttp3.ResponseBody? = body
}
