/*
 * Turns each indoor map into a floor image description, passing on its image URL and size.
 */
package com.syrefen.maps.google.indoor

import indoormaps.IndoorMap
import kotlinx.coroutines.flow.FlowCollector

class MapReadyCollector(private val downstream: FlowCollector<IndoorMapImage>):
    FlowCollector<IndoorMap>
    {
        override suspend fun emit(value: IndoorMap) {
            downstream.emit(IndoorMapImage(value.imageUrl, value.width, value.height))
        }
    }
