package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {
    /**
     * The "Map" serial name is the discriminator value that selects this subtype when an
     * EventComponent is decoded.
     */
    @Serializable
    @SerialName("Map")
    data class Maps(
            override val uuid: String,
            override val icon: String = "s",
            override val name: String,
            @SerialName("acl")
            override val groups: List<Long> = listOf(),
            val settings: Settings)
        : EventComponent() {
        /**
         * The JSON key "globalMap" fills outdoorMap, and either map may be absent, leaving it
         * null.
         */
        @Serializable
        data class Settings(
                @SerialName("globalMap")
                val outdoorMap: OutdoorMap? = null,
                val indoorMap: IndoorMap? = null
        ) {
            @Serializable
            data class IndoorMap(
                    val title: String? = null,
                    val enabled: Boolean = false,
                    val engine: Engine = Engine.Google
            ) {
                @Serializable
                enum class Engine {
                    Google,
                    Unknown
                }
            }

            @Serializable
            data class OutdoorMap(
                    val title: String? = null,
                    val enabled: Boolean = false,
                    val engine: Engine = Engine.Google
            ) {
                /**
                 * Constants are matched by name, so renaming one changes the JSON string expected.
                 */
                @Serializable
                enum class Engine {
                    Google,
                    Vk,
                    Unknown
                }
            }
        }
    }
}
