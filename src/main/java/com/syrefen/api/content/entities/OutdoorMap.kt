package com.syrefen.api.content.entities

import com.syrefen.api.common.entities.ColorIntSerializer
import kotlinx.serialization.Serializable

/**
 * Remote resource descriptor of an outside map screen.
 *
 * @property type Map type.
 * @property pins Map pins, representing points of interest.
 */
@Serializable
data class OutdoorMap(
    val type: String = "roadmap",
    val pins: List<Pin> = emptyList()
) {

    /**
     * A pin without id, coordinates or color fails to decode, since those have no defaults; color
     * is read through ColorIntSerializer into an Int.
     */
    @Serializable
    data class Pin(
        val id: Long,
        val latitude: Double,
        val longitude: Double,
        val title: String? = null,
        val text: String? = null,
        val icon: String? = null,
        @Serializable(with = ColorIntSerializer::class) val color: Int
    )
}
