/*
 * Lets a Color collector take Ints by converting each ARGB value with Color(Int) first.
 */
package com.syrefen.compose

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.FlowCollector

class IntToColorCollector(private val upstream: FlowCollector<Color>) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) = upstream.emit(Color(value))
}
