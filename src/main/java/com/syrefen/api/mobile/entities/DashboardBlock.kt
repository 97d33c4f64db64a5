/*
 * Models dashboard blocks as a sealed, polymorphically serialized hierarchy in which the
 * @SerialName value selects the subclass, and every field has a default, so missing JSON keys
 * still decode.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface DashboardBlock {
    @Serializable
    @SerialName("rating")
    data class Rating(
        val settings: Settings = Settings(),
    ) : DashboardBlock {
        @Serializable
        data class Settings(
            val showScore: Boolean = false,

            @SerialName("showPositionInRating")
            val showPosition: Boolean = false,
        )
    }

    @Serializable
    @SerialName("tracks")
    data class Tracks(
        val name: String? = null,
    ) : DashboardBlock

    @Serializable
    @SerialName("courses")
    data class Courses(
        val name: String? = null,
    ) : DashboardBlock

    @Serializable
    data object Unknown : DashboardBlock
}
