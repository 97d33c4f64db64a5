package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized polymorphically; the class discriminator must equal a subclass's SerialName, so
 * renaming those breaks existing payloads.
 */
@Serializable
sealed class EventComponent {

    abstract val uuid: String
    abstract val icon: String
    abstract val name: String
    /**
     * Subclasses map this to the "acl" key; an absent key yields an empty list.
     */
    abstract val groups: List<Long>

    companion object

    @Serializable
    @SerialName("Meetings")
    data class Meetings(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("MyTeam")
    data class MyTeam(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val baseUrl: String,
            val roles: List<Long> = emptyList(),
            val style: Style = Style.Fullscreen
        )

        @Serializable
        enum class Style { Fullscreen, Card }
    }
}
