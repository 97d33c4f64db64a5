package com.syrefen.network

/** The server answered a request with an HTTP error: its status [code] and message. */
class ApiException(val code: Int, message: String?) : NetworkException(message)
