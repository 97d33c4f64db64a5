/*
 * Holds a button composable's arguments so Compose can call it again as a restart lambda: variant
 * 0 recomposes AuthPrompt, and any other value goes to F2_2.a.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.F2_2

class ButtonLambda(
	val modifier: Modifier,
	val onClick: () -> Unit,
	val changedFlags: Int,
	val variant: Int
) : (Composer?, Int) -> Unit {

	override fun invoke(composer: Composer?, changed: Int) {
		when (variant) {
			0 -> AuthPrompt(onClick, modifier, composer, updateChangedFlags(changedFlags or 1))
			else -> F2_2.a(onClick, modifier, composer, updateChangedFlags(changedFlags or 1))
		}
	}
}
