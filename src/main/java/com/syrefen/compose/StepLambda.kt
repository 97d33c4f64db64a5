/*
 * Stores the arguments of three composables in untyped slots and, when Compose calls it back,
 * casts them to the types of the composable that variant picks: 0 PullToRefreshBox, 1
 * TaskFieldValueView, any other value H2_2.b.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.components.TaskFieldValueView
import com.syrefen.tracks.details.TrackStep
import com.google.android.gms.internal.mlkit_vision_common.H2_2

// variant selects which composable this restart lambda recomposes
class StepLambda(
	val target: Any?,
	val value: Any?,
	val callback: Function<*>,
	val changedFlags: Int,
	val flags: Int,
	val variant: Int,
) : (Composer?, Int) -> Unit {

	/**
	 * Maps a TrackStep call onto the slots as variant 2: the step goes to target, modifier to
	 * value and onClick to callback.
	 */
	constructor(
		trackStep: TrackStep,
		changedFlags: Int,
		onClick: () -> Unit,
		modifier: Modifier,
		flags: Int,
	) : this(trackStep, modifier, onClick, changedFlags, flags, 2)

	/**
	 * The casts only hold when the slots match variant; otherwise a ClassCastException is thrown.
	 * The last branch passes changedFlags as is and sets the lowest bit on flags instead.
	 */
	override fun invoke(composer: Composer?, changed: Int) {
		when (variant) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				PullToRefreshBox(
					target as (suspend () -> Unit),
					value as (Modifier),
					callback as (a_2),
					composer,
					updateChangedFlags(changedFlags or 1),
					flags
				)
			}
			1 -> TaskFieldValueView(
				target as Task.Field,
				value as Task.Field.Value,
				callback as () -> Unit,
				composer,
				updateChangedFlags(changedFlags or 1),
				flags
			)
			else -> H2_2.b(
				target as TrackStep,
				changedFlags,
				callback as () -> Unit,
				value as Modifier,
				composer,
				updateChangedFlags(flags or 1)
			)
		}
	}
}
