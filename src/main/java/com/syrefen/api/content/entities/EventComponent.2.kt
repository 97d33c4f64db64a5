package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {

    abstract val uuid: String

    abstract val icon: String

    abstract val name: String

    @SerialName("acl")
    abstract val groups: List<Long>

    /**
     * A null or empty filter keeps every component; otherwise it is kept only if one of its groups
     * is listed, so an empty acl drops it.
     */
    fun filtered(groups: List<Long?>?): EventComponent? =
        if (groups == null || groups.isEmpty() || this.groups.any(groups::contains)) this else null

    @Serializable
    @SerialName("Catalog")
    data class Catalog(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val catalogId: Long,
        )
    }

    @Serializable
    @SerialName("Chat")
    data class Chats(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val groupChatsEnabled: Boolean = false,
        )
    }
}
