package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {
    abstract val uuid: String
    abstract val icon: String
    abstract val name: String
    /**
     * Subclasses read this from the "acl" key, and a missing key decodes as an empty list.
     */
    abstract val groups: List<Long>

    /**
     * The serial name is the type value that selects this subclass when decoding.
     */
    @Serializable
    @SerialName("Attendees")
    data class Attendees(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    /**
     * Settings has no default, so decoding fails without it.
     */
    @Serializable
    @SerialName("Administration")
    data class Administration(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(
            val baseUrl: String
        )
    }

}
