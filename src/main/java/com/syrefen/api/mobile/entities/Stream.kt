/*
 * Models a stream as a sealed, polymorphically serialized type: each variant's serial name (hls,
 * zoom, unknown) selects the subclass a payload decodes into, and every variant exposes an id and
 * a name, with hls and zoom adding their own settings.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed interface Stream {

    public val id: Long

    public val name: String

    @Serializable
    @SerialName("hls")
    public data class Hls(
        override val id: Long,
        override val name: String,
        val settings: Settings
    ) : Stream {

        @Serializable
        public data class Settings(
            val url: String
        )
    }

    @Serializable
    @SerialName("zoom")
    public data class Zoom(
        override val id: Long,
        override val name: String,
        val settings: Settings
    ) : Stream {

        @Serializable
        public data class Settings(
            val meetingId: Long,
            val meetingPassword: String?
        )
    }

    @Serializable
    @SerialName("unknown")
    public data object Unknown : Stream {
        /**
         * Unknown carries no settings, so its id is fixed at -1 and its name is empty for every
         * use of this single object.
         */
        override val id: Long = -1
        override val name: String = ""

        override fun toString(): String = "Unknown"
    }
}
