/*
 * Draws a dialog card from a resource icon, a title, a message and a footer label, with kind
 * selecting the layer. Any kind other than 0 passes a new kind-0 instance holding the same values
 * to b0_2.a, along with a g0_2.m modifier built from 280f and 560f, an h0.e_2.a(20) shape and the
 * theme surface color. Kind 0 emits one layout node by hand. Inside that node, from top to bottom,
 * it emits a d_2.i element running onConfirm, the icon, the title, the message and an
 * AppButtons.button running onDismiss, separated by fixed gaps.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.composables

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.b0_2
import androidx.compose.material3.n_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.F_2

import app.ui.theme.ThemeProvider

import com.syrefen.compose.AppButtons
import com.syrefen.mediaviewer.db.PainterResources
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2

class DetailLambda(
	val iconRes: Int,
	val kind: Int,
	val title: String,
	val message: String,
	val footer: String,
	val onConfirm: Function0<Unit>,
	val onDismiss: Function0<Unit>,
) : Function2<Composer, Int, Unit> {

	override fun invoke(p0: Composer, p1: Int) {
		when (kind) {
			0 -> {
				// Skips only when p1 masked with 3 equals 2 and the composer is skipping; a p1 of
				// 2 or 6 can skip, while 3 cannot.
				if ((p1 and 3) == 2 && (p0 as m_2).skipping) {
					p0.skipToGroupEnd()
				} else {
					val centerHorizontally = androidx.compose.ui.b_2.H
					val companion = androidx.compose.ui.m_2.u
					val measurePolicy: s_2 = r_2.a(androidx.compose.foundation.layout.h_2.c, centerHorizontally, p0, 48)
					val composerImpl = p0 as m_2
					val keyHash = composerImpl.compoundKeyHash
					val localMap: h0_2 = composerImpl.currentCompositionLocalMap
					val modifier: Modifier = androidx.compose.ui.a_2.d(p0, companion)
					val constructor = androidx.compose.ui.node.g_2.b
					// Emit the column's layout node by hand
					composerImpl.startReusableNode()
					// A new node is created only on first insertion; on recomposition the existing
					// node is reused through useNode.
					if (composerImpl.inserting) {
						composerImpl.createNode(constructor)
					} else {
						composerImpl.useNode()
					}
					androidx.compose.runtime.c_2.W(p0, measurePolicy, androidx.compose.ui.node.g_2.g)
					androidx.compose.runtime.c_2.W(p0, localMap, androidx.compose.ui.node.g_2.f)
					val setKeyHash = androidx.compose.ui.node.g_2.j
					// The compound key hash is written only when inserting or when the remembered
					// value differs, so an unchanged hash triggers no update.
					if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
						androidx.activity.c_2.L(keyHash, composerImpl, keyHash, setKeyHash)
					}
					androidx.compose.runtime.c_2.W(p0, modifier, androidx.compose.ui.node.g_2.d)
					val end = androidx.compose.ui.b_2.I
					val element = HorizontalAlignElement(end)
					val iconContent = DialogSingletons.iconButtonContent
					// onConfirm is wired to this top element with the icon content, not to the
					// footer button.
					androidx.compose.material3.d_2.i(onConfirm, element, false, null, null, iconContent, p0, 196608, 28)
					val smallSpace = 8f
					androidx.compose.foundation.layout.a_2.e(p0, g0_2.b(companion, smallSpace))
					androidx.compose.foundation.d_2.b(PainterResources.load(iconRes, p0, 0), null,
						null, null, null, 0.0f, null, p0, 48, 124)
					androidx.compose.foundation.layout.a_2.e(p0, g0_2.b(companion, 20f))
					val fontWeight = androidx.compose.ui.text.font.l_2.C
					val titleSize = M4_2.b(20)
					val titleLineHeight = M4_2.b(28)
					// The title uses the 20 and 28 values with l_2.C weight, while the message
					// below uses 14 and 20 with onSurfaceVariant from LocalEventColors.
					val titleStyle = F_2(0L, titleSize, fontWeight, 0L, 3, titleLineHeight, 16613369)
					val padding = 16f
					val titleModifier: Modifier = androidx.compose.foundation.layout.a_2.y(companion, padding, 0.0f, 2)
					r0_2.b(title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
						p0, 48, 0, 65532)
					androidx.compose.foundation.layout.a_2.e(p0, g0_2.b(companion, smallSpace))
					val messageSize = M4_2.b(14)
					val messageLineHeight = M4_2.b(20)
					val messageColor = ((p0 as m_2).consume(ThemeProvider.LocalEventColors) as n_2).onSurfaceVariant
					val messageStyle = F_2(messageColor, messageSize, null, 0L, 3, messageLineHeight, 16613372)
					val messageModifier: Modifier = androidx.compose.foundation.layout.a_2.y(companion, padding, 0.0f, 2)
					r0_2.b(message, messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle,
						p0, 48, 0, 65532)
					androidx.compose.foundation.layout.a_2.e(p0, g0_2.b(companion, 24f))
					val buttonModifier: Modifier = androidx.compose.foundation.layout.a_2.y(g0_2.a, padding, 0.0f, 2)
					// The footer label is a ContentLambda of kind 0, so it reads buttonStyle and
					// runs its own skip check on its own mask.
					val buttonContent = androidx.compose.runtime.internal.b_2.d(-879512108,
						ContentLambda(footer, 0), p0)
					AppButtons.button(onDismiss, buttonModifier, false, null, buttonContent, p0, 805306416, 508)
					androidx.compose.foundation.layout.a_2.e(p0, g0_2.b(companion, padding))
					composerImpl.endNode()
				}
			}
			else -> {
				if ((p1 and 3) == 2 && (p0 as m_2).skipping) {
					p0.skipToGroupEnd()
				} else {
					val modifier: Modifier = g0_2.m(androidx.compose.ui.m_2.u, 280f, 560f, 10)
					val shape = h0.e_2.a(20)
					val containerColor = ((p0 as m_2).consume(ThemeProvider.LocalEventColors) as n_2).surface
					// The card content is a fresh kind-0 DetailLambda carrying the same values, so
					// both layers stay in step.
					b0_2.a(modifier, shape, containerColor, 0L, 0, 0.0f, null,
						androidx.compose.runtime.internal.b_2.d(1450024186,
							DetailLambda(iconRes, 0, title, message, footer, onConfirm, onDismiss), p0),
						p0, 12607494, 104)
				}
			}
		}
	}
}
