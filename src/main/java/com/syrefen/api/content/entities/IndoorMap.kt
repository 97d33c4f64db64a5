/*
 * Serializable models for an indoor map: IndoorMap holds ids, an optional name and pins as Long
 * values, while nested Info pairs a url and size with full Pin objects.
 */
package com.syrefen.api.content.entities

import com.syrefen.api.common.entities.ColorIntSerializer
import kotlinx.serialization.Serializable

@Serializable
data class IndoorMap(
        val id: Long,
        val mapId: Long,
        val name: String? = null,
        val pins: List<Long> = emptyList()
) {
    @Serializable
    data class Pin(
            val id: Long,
            val x: Double,
            val y: Double,
            val title: String? = null,
            val text: String? = null,
            val icon: String? = null,
            @Serializable(ColorIntSerializer::class) val color: Int
    )

    /**
     * Width and height default to 0 when absent from the input.
     */
    @Serializable
    data class Info(
            val id: Long,
            val url: String,
            val width: Int = 0,
            val height: Int = 0,
            val pins: List<Pin> = emptyList()
    )
}
