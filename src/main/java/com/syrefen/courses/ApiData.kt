package com.syrefen.courses

/**
 * State of the courses list: not loaded yet, loaded (Data), empty, needs sign-in, or failed.
 */
sealed class ApiData {

    object Unknown : ApiData()

    object Empty : ApiData()

    object Unauthorized : ApiData()

    data class Error(val throwable: Throwable) : ApiData()
}
