package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {

    abstract val uuid: String

    abstract val icon: String

    abstract val name: String

    /**
     * Read from the "acl" key; subclasses default it to an empty list when the key is absent.
     */
    @SerialName("acl")
    abstract val groups: List<Long>

    /**
     * The SerialName on each subclass is the class discriminator value in JSON, so renaming it
     * breaks decoding of existing payloads.
     */
    @SerialName("Dashboard")
    @Serializable
    data class Dashboard(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @SerialName("Courses")
    @Serializable
    data class Courses(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @SerialName("Feed")
    @Serializable
    data class Feed(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val feedId: Long
        )
    }

}
