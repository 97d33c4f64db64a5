package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is the JSON type discriminator, so renaming one stops existing
 * payloads from decoding.
 */
@Serializable
sealed class EventComponent {

    /**
     * Groups is read from the "acl" key, and an absent icon or acl falls back to its default.
     */
    @Serializable
    @SerialName("Poll")
    data class Poll(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val pollId: Long
        )
    }

    @Serializable
    @SerialName("Polls")
    data class Polls(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()
}
