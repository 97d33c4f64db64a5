/*
 * Holds an attendee profile in which only attendeeId is required. The other fields default to null
 * when absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
public data class AuthProfile(
    val attendeeId: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val thumbnail: String? = null,
    val contact: Contact? = null
) : java.io.Serializable {

    @Serializable
    public data class Contact(
        val type: Type,
        val value: String
    ) : java.io.Serializable {

        /**
         * Constants serialize under their own names, "Email" and "Phone", so the JSON must match
         * that case exactly.
         */
        @Serializable
        public enum class Type {
            Email,
            Phone
        }
    }
}
