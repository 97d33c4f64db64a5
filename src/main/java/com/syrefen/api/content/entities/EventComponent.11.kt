package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent() {
    abstract val uuid: String
    abstract val icon: String
    abstract val name: String
    /**
     * Subclasses read this from the "acl" key and use an empty list when it is absent.
     */
    abstract val groups: List<Long>

    /**
     * The SerialName value is the class discriminator in the JSON, so renaming it stops existing
     * payloads from decoding as this subtype.
     */
    @Serializable
    @SerialName("WebController")
    data class WebController(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(val url: String)
    }

    @Serializable
    @SerialName("WebView")
    data class WebView(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        /**
         * Every field has a default, so an empty settings object still decodes, with a null url.
         */
        @Serializable
        data class Settings(
            val url: String? = null,
            val openLinksInApp: Boolean = false,
            val type: Type = Type.Link,
            val style: Style = Style.Fullscreen
        )

        @Serializable
        enum class Type {
            Link, Zip
        }

        @Serializable
        enum class Style {
            Fullscreen, Card
        }
    }
}
