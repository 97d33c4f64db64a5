package com.syrefen.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationTag(val name: String) {

    /**
     * The argument is compiled as a pattern on every call, and an invalid pattern throws.
     */
    fun matches(regex: String) = Regex(regex).matches(name)
}
