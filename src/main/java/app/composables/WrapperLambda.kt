/*
 * Holds the arguments of one of four calls and replays that call with the invoking composer. Each
 * constructor fixes kind and spreads its arguments over the shared content, extra and callback
 * fields, which invoke casts back according to kind. In every branch the stored mask gets its
 * lowest bit set through c_2.b0, and defaultFlags passes unchanged.
 */
package app.composables

import androidx.compose.foundation.layout.W_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import com.syrefen.compose.CommonComponents
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2

class WrapperLambda : Function2<Composer, Int, Unit> {

	/**
	 * kind is set only by the constructors: 0 for i5_2.a, 1 for paddedSurface, 2 for
	 * refreshMessage and 3 for titledContent.
	 */
	val kind: Int
	val modifier: Modifier
	/**
	 * content, extra and callback change meaning with kind; for example, extra is a Shape for kind
	 * 1 but an Int? icon for kind 2, so the casts in invoke rely on the kind its constructor set.
	 */
	val content: Any?
	val extra: Any?
	val callback: Any?
	val changed: Int
	val defaultFlags: Int

	constructor(modifier: Modifier, padding: W_2, shape: Shape, body: androidx.compose.runtime.internal.a_2, changed: Int, defaultFlags: Int) {
		kind = 1
		this.modifier = modifier
		content = padding
		extra = shape
		callback = body
		this.changed = changed
		this.defaultFlags = defaultFlags
	}

	override fun invoke(p0: Composer, p1: Int) {
		when (kind) {
			0 -> {
				val imageUrl = content as String
				val body = callback as androidx.compose.runtime.internal.a_2
				val updatedChanged = androidx.compose.runtime.c_2.b0(changed or 1)
				i5_2.a(imageUrl, body, modifier, extra as Function3<*, *, *, *>, p0, updatedChanged, defaultFlags)
			}
			1 -> {
				val body = callback as androidx.compose.runtime.internal.a_2
				val updatedChanged = androidx.compose.runtime.c_2.b0(changed or 1)
				CommonComponents.paddedSurface(modifier, content as W_2, extra as Shape, body, p0, updatedChanged, defaultFlags)
			}
			2 -> {
				val onRefreshClick = callback as Function0<*>
				val updatedChanged = androidx.compose.runtime.c_2.b0(changed or 1)
				CommonComponents.refreshMessage(onRefreshClick, modifier, content as String?, extra as Int?, p0, updatedChanged, defaultFlags)
			}
			else -> {
				val updatedChanged = androidx.compose.runtime.c_2.b0(changed or 1)
				// Kind 3 keeps the icon in callback and the body in extra, while kind 0 keeps the
				// body in callback.
				CommonComponents.titledContent(modifier, content as String?, callback as Int?, extra as Function2<*, *, *>, p0, updatedChanged, defaultFlags)
			}
		}
	}

	constructor(modifier: Modifier, text: String?, icon: Int?, body: Function2<*, *, *>, changed: Int, defaultFlags: Int) {
		kind = 3
		this.modifier = modifier
		content = text
		callback = icon
		extra = body
		this.changed = changed
		this.defaultFlags = defaultFlags
	}

	constructor(imageUrl: String, body: androidx.compose.runtime.internal.a_2, modifier: Modifier, placeholder: Function3<*, *, *, *>, changed: Int, defaultFlags: Int) {
		kind = 0
		content = imageUrl
		callback = body
		this.modifier = modifier
		extra = placeholder
		this.changed = changed
		this.defaultFlags = defaultFlags
	}

	constructor(onRefreshClick: Function0<*>, modifier: Modifier, text: String?, icon: Int?, changed: Int, defaultFlags: Int) {
		kind = 2
		callback = onRefreshClick
		this.modifier = modifier
		content = text
		extra = icon
		this.changed = changed
		this.defaultFlags = defaultFlags
	}
}
