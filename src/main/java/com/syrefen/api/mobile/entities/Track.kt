/*
 * Describes a track as the mobile API delivers it, as a tree of kotlinx-serializable data classes.
 * The track holds its progress and final-screen settings, an ordered list of steps and a visual
 * style. Missing optional keys fall back to the declared defaults, so a minimal payload still
 * decodes.
 */
package com.syrefen.api.mobile.entities

import android.graphics.Color
import com.syrefen.api.common.entities.ColorIntSerializer
import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Track(
    val id: Long,
    val name: String,
    val coverUrl: String,
    val coverThumbnailUrl: String,
    val description: String,
    val viewInAdminMode: Boolean = false,
    val isFreeOrderAllowed: Boolean = false,
    @Serializable(DateSerializer::class)
    val openDate: Date? = null,
    val progress: Progress,
    val finalScreen: FinalScreen,
    val steps: List<Step> = emptyList(),
    val style: Style = Style.Classic,
) {
    /**
     * The wire key isEnabled is read into enabled. FinalScreen uses the same mapping.
     */
    @Serializable
    data class Progress(
        @SerialName("isEnabled")
        val enabled: Boolean,
        val text: String? = null,
    )

    @Serializable
    data class FinalScreen(
        @SerialName("isEnabled")
        val enabled: Boolean,
        val title: String? = null,
        val text: String? = null,
    )

    /**
     * Decoded polymorphically: each variant is chosen by its serial name, classic or game.
     */
    @Serializable
    sealed interface Style {
        @Serializable
        @SerialName("classic")
        data object Classic : Style

        /**
         * Colors are ARGB ints passed through ColorIntSerializer. The hex defaults exceed
         * Int.MAX_VALUE, so they are written as Long literals and narrowed with toInt().
         */
        @Serializable
        @SerialName("game")
        data class Game(
            @Serializable(ColorIntSerializer::class)
            val accentColor: Int = 0xff6f58fb.toInt(),
            @Serializable(ColorIntSerializer::class)
            val textColor: Int = 0xff2a333d.toInt(),
            val background: Background = Background.Event,
        ) : Style {
            @Serializable
            sealed interface Background {
                @Serializable
                @SerialName("event")
                data object Event : Background

                @Serializable
                @SerialName("solid")
                data class Solid(
                    @Serializable(ColorIntSerializer::class)
                    val color: Int = Color.WHITE,
                ) : Background

                @Serializable
                @SerialName("image")
                data class Image(
                    val url: String,
                    @Serializable(ColorIntSerializer::class)
                    val dominantColor: Int = Color.WHITE,
                ) : Background
            }
        }
    }

    /**
     * coverUrl is filled from the coverThumbnailUrl key. Status and content default when absent,
     * but progress has no default and must be present.
     */
    @Serializable
    data class Step(
        val id: Long,
        val name: String,
        @SerialName("coverThumbnailUrl")
        val coverUrl: String,
        val status: Status = Status.NotStarted,
        val progress: Float,
        val content: Content = Content.Unknown,
    ) {
        /**
         * Constants are matched by their exact names.
         */
        @Serializable
        enum class Status {
            Completed,
            InProgress,
            NotStarted,
            NotAvailable,
            Closed,
        }

        @Serializable
        sealed interface Content {
            @Serializable
            @SerialName("course")
            data class Course(
                val id: Long,
            ) : Content

            /**
             * Has no SerialName, so its serial name is its fully qualified class name. It is also
             * the default when content is missing.
             */
            @Serializable
            data object Unknown : Content
        }
    }
}
