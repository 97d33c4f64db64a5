/*
 * Each call flips remeasureRequesterState, so the stored value always changes, then sets
 * constraintSet.x to true.
 */
package com.syrefen.tracks.details.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.j

class TrackDescriptionRemeasure(
	private val remeasureRequesterState: MutableState<Boolean>,
	private val constraintSet: j
) : () -> Unit {
	override fun invoke() {
		remeasureRequesterState.value = !remeasureRequesterState.value
		constraintSet.x = true
	}
}
