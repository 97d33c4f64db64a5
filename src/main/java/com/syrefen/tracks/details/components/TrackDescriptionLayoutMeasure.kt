/*
 * Each invocation passes the S_2 scope together with the measurables captured at construction to
 * measurer.e.
 */
package com.syrefen.tracks.details.components

import androidx.compose.ui.layout.S_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

class TrackDescriptionLayoutMeasure(
	private val measurer: Measurer,
	private val measurables: List<Measurable>
) : (S_2) -> Unit {
	override fun invoke(scope: S_2) {
		measurer.e(scope, measurables)
	}
}
