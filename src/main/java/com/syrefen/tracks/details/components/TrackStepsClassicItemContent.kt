/*
 * Composes one entry of the classic steps list. It casts the untyped arguments to the list scope,
 * index and composer, and uses the changed flags to decide whether to skip. Otherwise it hands
 * items[index] and a cached click action to H2_2.b. It then adds a divider unless index is
 * steps.lastIndex.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.syrefen.tracks.details.components

import Xc.f_2
import androidx.compose.foundation.lazy.b_2
import androidx.compose.material3.n_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.graphics.v_2
import com.syrefen.tracks.details.TrackStep
import com.syrefen.tracks.details.Track.Step.Status
import com.google.android.gms.internal.mlkit_vision_common.H2_2
import app.ui.theme.ThemeProvider

class TrackStepsClassicItemContent(
	private val items: List<TrackStep>,
	private val steps: List<TrackStep>,
	private val onStepClick: (TrackStep) -> Unit
) : f_2 {
	override fun invoke(scope: Any?, indexValue: Any?, composerValue: Any?, changedValue: Any?): Any? {
		val itemsIndexed = scope as b_2
		val index = (indexValue as Number).toInt()
		val composer = composerValue as m_2
		var hasInvalidations = (changedValue as Number).toInt()
		// If the caller left the scope bits clear, 4 marks the scope changed and 2 unchanged; 32
		// and 16 do the same for index.
		if (hasInvalidations and 6 == 0) {
			hasInvalidations = hasInvalidations or (if (composer.changed(itemsIndexed)) 4 else 2)
		}
		if (hasInvalidations and 48 == 0) {
			hasInvalidations = hasInvalidations or (if (composer.changed(index)) 32 else 16)
		}
		// 146 under mask 147 means the tracked arguments are unchanged; only then, and when
		// composer.skipping is true, is the item skipped.
		if (hasInvalidations and 147 != 146 || !composer.skipping) {
			// With changedValue 0 and both arguments unchanged the flags become 18, and 18 and 147
			// is 18, so the body runs.
			val item = items[index]
			composer.startReplaceGroup(2049708989)
			composer.startReplaceGroup(1451594785)
			val argsChanged = composer.changed(onStepClick) or composer.changed(item)
			var rememberLambda = composer.rememberedValue()
			if (argsChanged || rememberLambda === androidx.compose.runtime.h_2.a) {
				rememberLambda = StepClickAction(onStepClick, item, 0)
				composer.updateRememberedValue(rememberLambda)
			}
			composer.endReplaceGroup()
			// Masking with 112 keeps only the index bits, e.g. 146 gives 16.
			com.google.android.gms.internal.mlkit_vision_common.H2_2.b(
				item,
				index,
				rememberLambda as () -> Unit,
				null,
				composer,
				hasInvalidations and 112
			)
			composer.startReplaceGroup(1451596035)
			// Divider after every step except the last one, highlighted once the step is completed
			if (index != steps.lastIndex) {
				// Each colour branch opens its own replace group with a distinct key and closes it
				// inside also, after the colour is read.
				val dividerColor = if (item.status === Status.Completed) {
					composer
						.startReplaceGroup(2049905032)
					( composer
						.consume(ThemeProvider.LocalEventColors) as n_2)
						.tertiary
						.also {
							composer.endReplaceGroup()
						}
				} else {
					composer
						.startReplaceGroup(2049957453)
					v_2.b(
						( composer
							.consume(ThemeProvider.LocalEventColors) as n_2)
							.onSurfaceVariant, 0.5f
					)
						.also {
							composer.endReplaceGroup()
						}
				}
				H2_2.a(dividerColor, null, composer, 0)
			}
			composer.endReplaceGroup()
			composer.endReplaceGroup()
		} else composer.skipToGroupEnd()

		return Unit
	}
}
