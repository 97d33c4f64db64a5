/*
 * Renders one stored text in one of six ways chosen by kind, as a three-argument composable
 * lambda. Kinds 0, 1, 2 and the default pass the text to r0_2.b with different styles and
 * modifiers. Kind 3 turns the text into a request for n_2.b, and kind 4 hands it to EmptyMessage.
 * Every branch runs the same skip check first. DetailLambda uses kind 0 as its footer button
 * content.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.composables

import android.content.Context

import androidx.compose.foundation.layout.g0_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.ui.theme.AppTypography
import app.ui.theme.ThemeProvider

import coil.compose.n_2

import com.syrefen.tasks.list.EmptyMessage

import O3.g_2

class ContentLambda(val text: String, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {

	/**
	 * The first argument is never read; the composer comes from the second and the changed mask
	 * from the third, so a second argument that is not a Composer or a third that is not a Number
	 * fails with ClassCastException.
	 */
	override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
		when (kind) {
			0 -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				// Skips only when the mask masked with 0x11 equals 16 and the composer is
				// skipping: a mask of 16 can skip, while 17 masks to 17 and always draws.
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					val style = ((composer as m_2).consume(ThemeProvider.LocalEventExtras) as AppTypography).buttonStyle
					r0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
						0, 0, 65534)
				}
			}
			1 -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					r0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
						composer, 0, 0, 131070)
				}
			}
			2 -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					r0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
						composer, 0, 0, 131070)
				}
			}
			3 -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					val composerImpl = composer as m_2
					val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
					// Reads the Context from the composition, stores the text in the request's c
					// field, then applies c and b before a() produces the value passed to n_2.b.
					val request = g_2(context)
					request.c = text
					request.c(2131232088)
					request.b()
					n_2.b(request.a(), androidx.compose.foundation.layout.a_2.g(androidx.compose.ui.m_2.u, 1.7777778f),
						null, androidx.compose.ui.layout.f_2.a, null, composerImpl, 1573296, 4024)
				}
			}
			4 -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					EmptyMessage(text, null, composer, 0)
				}
			}
			else -> {
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && (composer as m_2).skipping) {
					composer.skipToGroupEnd()
				} else {
					val companion = androidx.compose.ui.m_2.u
					androidx.compose.foundation.layout.a_2.e(composer, g0_2.b(companion, 12f))
					// The default kind styles the text with headerStyle and emits it after the
					// a_2.e call that takes the 12f g0_2.b modifier.
					val style = ((composer as m_2).consume(ThemeProvider.LocalEventExtras) as AppTypography).headerStyle
					val modifier: Modifier = androidx.compose.foundation.layout.a_2.y(companion, 16f, 0.0f, 2)
					r0_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
						composer, 48, 0, 65532)
				}
			}
		}
	}
}
