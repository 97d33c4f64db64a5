package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {

    /**
     * The SerialName is the type value matched when decoding, so renaming it breaks existing
     * payloads.
     */
    @Serializable
    @SerialName("ProfileQR")
    data class ProfileQr(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings? = null,
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val hint: String? = null,
        )
    }

    /**
     * Unlike ProfileQr, settings has no default here, so decoding a Quest payload that lacks
     * settings fails.
     */
    @Serializable
    @SerialName("Quest")
    data class Quest(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings,
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val questId: Long,
        )
    }

}
