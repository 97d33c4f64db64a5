/*
 * Holds an event's configuration as kotlinx.serialization data classes, with each nested class
 * matching a nested serialized object. Properties that have default values are optional, so a
 * missing key decodes to its default. Only id, branding, settings and the two CheckIn offsets are
 * required.
 */
package com.syrefen.api.content.entities

import com.syrefen.Theme
import com.syrefen.api.common.entities.ColorIntSerializer
import com.syrefen.api.common.entities.SafeListSerializer
import com.syrefen.api.common.entities.ThemeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * components is read and written with SafeListSerializer instead of the default list serializer,
 * and it becomes an empty list when the key is absent.
 */
@Serializable
data class EventSettings(
    val id: Long,
    val branding: Branding,
    val settings: Settings,
    @Serializable(with = SafeListSerializer::class)
    val components: List<EventComponent> = emptyList()
) {

    /**
     * Both color defaults are hex literals too large for Int, so Kotlin types them as Long, and
     * toInt keeps their low 32 bits; for example, 0xff6f58fb becomes -9479941.
     */
    @Serializable
    data class Branding(
        val title: String? = null,
        val menuBackground: String? = null,
        val background: Background? = null,
        val topMenuLogo: MenuLogo? = null,
        val bottomMenuLogo: MenuLogo? = null,
        val syrefenMenuLogo: SyrefenMenuLogo? = null,
        @Serializable(with = ColorIntSerializer::class)
        val accentColor: Int = 0xff6f58fb.toInt(),
        @Serializable(with = ThemeSerializer::class)
        val theme: Theme = Theme.Light,
        @Serializable(with = ColorIntSerializer::class)
        val backgroundDominantColor: Int = 0xff2a333d.toInt()
    ) {

        @Serializable
        data class MenuLogo(
            val image: String? = null,
            val url: String? = null,
            val type: Type = Type.Image
        ) {

            @Serializable
            enum class Type {
                Image, Icon
            }
        }

        /**
         * visible defaults to false, while type and url stay null unless they are given.
         */
        @Serializable
        data class SyrefenMenuLogo(
            val visible: Boolean = false,
            val type: Type? = null,
            val url: String? = null
        ) {

            @Serializable
            enum class Type {
                Syrefen, TalentRocks
            }
        }

        @Serializable
        data class Background(
            val android: Android? = null
        ) {

            /**
             * Each property holds one optional image string for an Android screen density bucket,
             * from mdpi through xxxhdpi.
             */
            @Serializable
            data class Android(
                val mdpi: String? = null,
                val hdpi: String? = null,
                val xhdpi: String? = null,
                val xxhdpi: String? = null,
                val xxxhdpi: String? = null
            )
        }
    }

    /**
     * authorizationToken is read from and written to the serialized key etag, not the key named
     * after the property.
     */
    @Serializable
    data class Settings(
        val questions: Questions? = null,
        val polls: Polls? = null,
        val checkIn: CheckIn? = null,
        val partners: Partners? = null,
        @SerialName("etag")
        val authorizationToken: String? = null,
        val isTest: Boolean? = null,
        val attendeeNameOrder: AttendeeNameOrder = AttendeeNameOrder.FirstName,
    ) {

        @Serializable
        data class Questions(
            val title: String? = null,
            val enabled: Boolean = false,
            val anonymous: Boolean = false,
            val premoderation: Boolean = false
        )

        @Serializable
        data class Polls(
            val title: String? = null,
            val enabled: Boolean = false
        )

        /**
         * Neither offset has a default, so a checkIn object that lacks either key fails to decode.
         */
        @Serializable
        data class CheckIn(
            val startOffset: Long,
            val endOffset: Long
        )

        @Serializable
        data class Partners(
            val enabled: Boolean = false
        )

        /**
         * With no SerialName annotations, these constants are serialized by their names, and
         * attendeeNameOrder defaults to FirstName.
         */
        @Serializable
        enum class AttendeeNameOrder {
            FirstName, LastName
        }
    }
}
