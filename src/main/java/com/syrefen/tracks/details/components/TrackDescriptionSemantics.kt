/*
 * Each call passes the semantics receiver and the held measurer to o_2.a.
 */
package com.syrefen.tracks.details.components

import androidx.compose.ui.semantics.u_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.o_2

class TrackDescriptionSemantics(private val measurer: Measurer) : (u_2) -> Unit {
	override fun invoke(semantics: u_2) {
		o_2.a(semantics, measurer)
	}
}
