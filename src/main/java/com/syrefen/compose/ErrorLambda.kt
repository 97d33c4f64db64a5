/*
 * Holds ErrorView's arguments so Compose can call it again with a new Composer; changedFlags gets
 * its lowest bit set, extraChangedFlags passes through, and the incoming changed value is ignored.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ErrorLambda(
	val throwable: Throwable,
	val onRefreshClick: () -> Unit,
	val modifier: Modifier,
	val isFullScreen: Boolean,
	val changedFlags: Int,
	val extraChangedFlags: Int
) : (Composer?, Int) -> Unit {

	override fun invoke(composer: Composer?, changed: Int) {
		ErrorView(
			throwable, onRefreshClick, modifier, isFullScreen,
			composer, updateChangedFlags(changedFlags or 1), extraChangedFlags
		)
	}
}
