package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subtypes are chosen by their SerialName, so renaming "Streams", "Tasks" or "Tracks" stops
 * existing payloads from decoding.
 */
@Serializable
sealed class EventComponent {

    abstract val uuid: String
    abstract val icon: String
    abstract val name: String

    /**
     * Each subtype maps this to the "acl" key; an absent key decodes as an empty list.
     */
    abstract val groups: List<Long>

    @Serializable
    @SerialName("Streams")
    data class Streams(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("Tasks")
    data class Tasks(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("Tracks")
    data class Tracks(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()
}
