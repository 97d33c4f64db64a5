/*
 * Bundles TrackContent with its state, callbacks and modifier as a (Composer, Int) function, so it
 * can be invoked later with a fixed changed value.
 */
package com.syrefen.tracks.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.Modifier

class TrackDetailsContentLambda(
	val state: TrackDetailsSection,
	val openStepProgress: () -> Unit,
	val onBackClick: () -> Unit,
	val onAuthorizeClick: () -> Unit,
	val onReloadClick: () -> Unit,
	val onInfoClick: () -> Unit,
	val onStepClick: (Int) -> Unit,
	val onHideDescriptionClick: () -> Unit,
	val onBeginClick: () -> Unit,
	val modifier: Modifier,
	val changed: Int
) : Function2<Composer, Int, Unit> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changedFlags: Int) {
		// The content is invoked with changed or 1 passed through c_2.b0, so the lowest bit is
		// always set: changed 6 becomes 7 and 7 stays 7.
		val content: @Composable () -> Unit = { TrackContent(state, openStepProgress, onBackClick, onAuthorizeClick, onReloadClick, onInfoClick, onStepClick, onHideDescriptionClick, onBeginClick, modifier) }
		(content as (Composer, Int) -> Unit).invoke(composer, c_2.b0(changed or 1))
	}
}
