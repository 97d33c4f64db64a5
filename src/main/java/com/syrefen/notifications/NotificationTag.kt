package com.syrefen.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationTag(val name: String) {

    /**
     * The argument is compiled as a pattern on every call, and an invalid pattern throws.
     */
    fun matches(regex: String) = Regex(regex).matches(name)

    companion object {
        /** The tag of a signed-in user's pushes, as AuthStateAction builds it. */
        fun fromUserId(userId: Long) = NotificationTag("u-$userId")
    }
}
