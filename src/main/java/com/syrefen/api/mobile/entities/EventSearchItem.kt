/*
 * Serializable event-search result; every field defaults to null, so a response missing any key
 * still decodes.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
public data class EventSearchItem(
    public val uuid: String? = null,
    public val id: Long? = null,
    public val publicId: String? = null,
    public val status: Status? = null,
    public val token: String? = null
) {

    /**
     * Constants decode by their exact names, so any other status string fails to decode.
     */
    @Serializable
    public enum class Status {

        Name,
        EventId,
        Pin
    }
}
