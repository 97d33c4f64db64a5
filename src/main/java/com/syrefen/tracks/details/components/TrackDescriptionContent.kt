/*
 * Builds the track description section inside a ConstraintLayoutScope. One block, constrained via
 * nameRef, holds the name and the rich-text description. A second block, constrained via
 * progressRef, holds a divider, an optional hint and a ContentButton calling onBeginClick.
 * BeginMode adds the hint and LoadingMode sets the button's third argument.
 */
package com.syrefen.tracks.details.components

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.n_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.c_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.b_2
import androidx.compose.ui.graphics.H_2
import androidx.compose.ui.input.pointer.t_2
import androidx.compose.ui.node.g_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.i_2

import app.ui.theme.AppTypography
import app.ui.theme.ThemeProvider

import com.syrefen.compose.RichText
import com.syrefen.compose.RichTextButtons
import com.syrefen.profile.data.ProfileStringResources
import com.syrefen.tracks.details.BeginMode
import com.syrefen.tracks.details.LoadingMode
import com.syrefen.tracks.details.TrackDetailsCallbacks
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2
import com.google.android.gms.internal.mlkit_vision_common.E2_2

/**
 * The bit groups of dirty travel with the children, counting bit 0 as the lowest: bits 1 to 3 go
 * with the name text, 4 to 6 with the description, 10 to 12 with the mode lambda and 13 to 15 with
 * the button.
 */
class TrackDescriptionContent(
	private val contentTracker: MutableState<Unit>,
	private val scope: ConstraintLayoutScope,
	private val onHelpersChanged: TrackDescriptionRemeasure,
	private val dirty: Int,
	private val admin: Boolean,
	private val name: String,
	private val description: String,
	private val mode: TrackDetailsCallbacks,
	private val onBeginClick: () -> Unit
) : (Composer, Int) -> Unit {
	private val changed = 0
	override fun invoke(rawComposer: Composer, changedFlags: Int) {
		val composer = rawComposer as m_2
		// The body runs unless changedFlags and 11 equals exactly 2 and composer.A() is true; e.g.
		// flags 2 or 6 with A() true go to composer.O(), while flags 3 or 4 always run the body.
		if (changedFlags and 11 != 2 || !composer.A()) {
			contentTracker.value = Unit
			val previousHelperCount = scope.b
			scope.d()
			composer.T(-975355649)
			val layoutScope = scope.c().u as ConstraintLayoutScope
			val nameRef = layoutScope.b()
			val progressRef = layoutScope.b()
			val baseModifier = androidx.compose.ui.m_2.u
			composer.T(1631105708)
			// ConstraintLambda(progressRef, 0) is cached and only rebuilt when
			// composer.f(progressRef) is true or the stored value is h_2.a; the name block is tied
			// to nameRef with it.
			val constrainBlock = composer.f(progressRef)
			var rememberLambda = composer.J()
			if (constrainBlock || rememberLambda === androidx.compose.runtime.h_2.a) {
				rememberLambda = ConstraintLambda(progressRef, 0)
				composer.d0(rememberLambda)
			}
			composer.q(false)

			// Scrollable column with the name and description, constrained against the progress block
			val col = androidx.compose.foundation.d_2.o(
				i_2(nameRef, rememberLambda as (Any?) -> Unit),
				androidx.compose.foundation.d_2.k(composer)
			)
			val arrangement = androidx.compose.foundation.layout.h_2.c
			val alignment = b_2.G
			val columnMeasurePolicy = r_2.a(arrangement, alignment, composer, 0)
			val compositeKey = composer.P
			val columnLocalMap = composer.m()
			val columnModifier = androidx.compose.ui.a_2.d(composer, col)
			val applierReset = g_2.b
			// Each block below repeats this order: X(), then l(applierReset) if composer.O is true
			// or g0() otherwise, then c_2.W with g_2.g and g_2.f, then L only when composer.O is
			// true or composer.J() differs from the key, then c_2.W with g_2.d.
			composer.X()
			if (composer.O) {
				composer.l(applierReset)
			} else {
				composer.g0()
			}

			c_2.W(composer, columnMeasurePolicy, g_2.g)
			c_2.W(composer, columnLocalMap, g_2.f)
			if (composer.O || composer.J() != compositeKey) {
				androidx.activity.c_2.L(compositeKey, composer, compositeKey, g_2.j)
			}
			c_2.W(composer, columnModifier, g_2.d)

			composer.T(-1972314904)
			// Only when admin is true do a 16f spacer and an E2_2.a element come before the name.
			if (admin) {
				a_2.e(composer, g0_2.b(baseModifier, 16f))
				E2_2.a(
					a_2.y(
						baseModifier,
						16f,
						0f,
						2
					),
					null,
					composer,
					6,
					2
				)
			}
			composer.q(false)
			a_2.e(composer, g0_2.b(baseModifier, 12f))
			val nameColor = (composer.k(ThemeProvider.LocalEventColors) as n_2).q
			val nameStyle = (composer.k(ThemeProvider.LocalEventExtras) as AppTypography).bodyLarge

			// The name call keeps bits 1 to 3 of dirty and adds 48; e.g. dirty 22 gives 22 and 14
			// = 6, then 6 or 48 = 54.
			r0_2.b(
				name,
				a_2.y(
					baseModifier,
					16f,
					0f,
					2
				),
				nameColor,
				0L,
				null,
				null,
				null,
				0L,
				null,
				null,
				0L,
				0,
				false,
				0,
				0,
				null,
				nameStyle,
				composer,
				dirty and 14 or 48,
				0,
				65528
			)
			a_2.e(composer, g0_2.b(baseModifier, 12f))
			val descColor = (composer.k(ThemeProvider.LocalEventColors) as n_2).q
			val descStyle = (composer.k(ThemeProvider.LocalEventExtras) as AppTypography).bodyNormal
			// Bits 4 to 6 of dirty move down to bits 1 to 3 here; e.g. dirty 112 shifted right by
			// 3 is 14, and 14 and 14 stays 14 before 1572912 is ORed in.
			RichText(
				description,
				a_2.y(g0_2.a, 16f, 0f, 2),
				null,
				null,
				descColor,
				0L,
				M4_2.b(20),
				descStyle,
				0,
				0,
				composer,
				(dirty shr 3 and 14) or 1572912,
				812
			)
			a_2.e(composer, g0_2.b(baseModifier, 12f))
			composer.q(true)
			composer.T(1631141641)
			// modeChanged needs exactly bit 11 set among bits 10 to 12: dirty 2048 gives true,
			// while 3072 masks to 3072 and gives false, keeping the cached t_2(mode, 3) lambda
			// unless the stored value is h_2.a.
			val modeChanged = dirty and 7168 == 2048
			var modeLambda = composer.J()
			if (modeChanged || modeLambda === androidx.compose.runtime.h_2.a) {
				modeLambda = t_2(mode, 3)
				composer.d0(modeLambda)
			}
			composer.q(false)

			// Bottom block with the divider, the optional hint and the begin button
			val progressModifier = i_2(progressRef, modeLambda as (Any?) -> Unit)
			val progressColumnPolicy = r_2.a(arrangement, alignment, composer, 0)
			val progressCompositeKey = composer.P
			val progressLocalMap = composer.m()
			val progressLayoutModifier = androidx.compose.ui.a_2.d(composer, progressModifier)
			composer.X()
			if (composer.O) {
				composer.l(applierReset)
			} else {
				composer.g0()
			}
			c_2.W(composer, progressColumnPolicy, g_2.g)
			c_2.W(composer, progressLocalMap, g_2.f)
			if (composer.O || composer.J() != progressCompositeKey) {
				androidx.activity.c_2.L(
					progressCompositeKey,
					composer,
					progressCompositeKey,
					g_2.j
				)
			}
			c_2.W(composer, progressLayoutModifier, g_2.d)
			androidx.compose.material3.d_2.h(null, 0f, 0L, composer, 0, 7)
			val rowPadding = a_2.w(baseModifier, 16f)
			val rowPolicy = r_2.a(arrangement, alignment, composer, 0)
			val rowCompositeKey = composer.P
			val rowLocalMap = composer.m()
			val rowModifier = androidx.compose.ui.a_2.d(composer, rowPadding)
			composer.X()
			if (composer.O) {
				composer.l(applierReset)
			} else {
				composer.g0()
			}
			c_2.W(composer, rowPolicy, g_2.g)
			c_2.W(composer, rowLocalMap, g_2.f)
			if (composer.O || composer.J() != rowCompositeKey) androidx.activity.c_2.L(
				rowCompositeKey,
				composer,
				rowCompositeKey,
				g_2.j
			)
			c_2.W(composer, rowModifier, g_2.d)
			composer.T(-20729419)
			// Only for BeginMode are the hint, read from ProfileStringResources with a fixed
			// resource id, and a 16f spacer placed above the button.
			val isBeginMode = mode == BeginMode
			if (isBeginMode) {
				val modeText = ProfileStringResources.getString(composer, 2131951867)
				val modeHintColor = (composer.k(ThemeProvider.LocalEventColors) as n_2).s
				val modeHintFontSize = M4_2.b(13)
				val modeHintLineHeight = M4_2.b(18)
				r0_2.b(
					modeText,
					null,
					modeHintColor,
					modeHintFontSize,
					null,
					null,
					null,
					0L,
					null,
					androidx.compose.ui.text.style.h_2(3),
					modeHintLineHeight,
					0,
					false,
					0,
					0,
					null,
					null,
					composer,
					3072,
					6,
					129522
				)
				a_2.e(composer, g0_2.b(baseModifier, 16f))
			}

			composer.q(false)
			val buttonBackground = androidx.compose.foundation.d_2.e(
				baseModifier,
				(composer.k(ThemeProvider.LocalEventColors) as n_2).p,
				H_2.a
			)
			val boxPolicy = l_2.e(b_2.u, false)
			val boxCompositeKey = composer.P
			val boxLocalMap = composer.m()
			val boxModifier = androidx.compose.ui.a_2.d(composer, buttonBackground)
			composer.X()
			if (composer.O) {
				composer.l(applierReset)
			} else {
				composer.g0()
			}
			c_2.W(composer, boxPolicy, g_2.g)
			c_2.W(composer, boxLocalMap, g_2.f)
			if (composer.O || composer.J() != boxCompositeKey) androidx.activity.c_2.L(
				boxCompositeKey,
				composer,
				boxCompositeKey,
				g_2.j
			)
			c_2.W(composer, boxModifier, g_2.d)
			// The third argument is true only while mode equals LoadingMode; the flags move bits
			// 13 to 15 of dirty to bits 1 to 3, e.g. dirty 8192 shifted right by 12 is 2, and 2
			// and 14 = 2.
			RichTextButtons.ContentButton(
				onBeginClick,
				g0_2.a,
				mode == LoadingMode,
				null,
				ComponentIconHolder.iconContent,
				composer,
				(dirty shr 12 and 14) or 805306416,
				504
			)
			androidx.activity.c_2.N(composer, true, true, true, false)
			// When scope.b ends at a different value from the one read before scope.d(),
			// onHelpersChanged is handed to c_2.g; otherwise nothing is passed.
			if (scope.b != previousHelperCount) {
				c_2.g(onHelpersChanged, composer)
			}
		} else composer.O()
	}
}
