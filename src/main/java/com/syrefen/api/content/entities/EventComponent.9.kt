package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {
    abstract val uuid: String
    abstract val icon: String
    abstract val name: String
    /**
     * Subclasses read this from the "acl" key, defaulting to empty when absent.
     */
    abstract val groups: List<Long>

    /**
     * The SerialName below is the discriminator value, so renaming it stops stored payloads
     * decoding as Schedule.
     */
    @Serializable
    @SerialName("Schedule")
    data class Schedule(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        // Missing flags decode as false.
        @Serializable
        data class Settings(
            val singleColumn: Boolean = false,
            val filterEnabled: Boolean = false,
            val topicsSelectionScreenEnabled: Boolean = false,
            val club: Boolean = false
        )
    }

    @Serializable
    @SerialName("Speakers")
    data class Speakers(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

}
