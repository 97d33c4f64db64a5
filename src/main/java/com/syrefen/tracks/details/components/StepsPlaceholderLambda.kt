/*
 * Holds four composable bodies, chosen by kind, that draw parts of a steps placeholder. Kinds 0
 * and 1 each draw a text label from a string resource, styled by the theme typography that the
 * composer supplies. Kind 0 then adds an 8f item and a 20f-sized painter icon. Kinds 2 and 3 each
 * make one call with a modifier built from 40f or 42f. Every kind checks first whether the
 * composer can skip it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.syrefen.tracks.details.components

import androidx.compose.foundation.layout.g0_2
import androidx.compose.material3.B_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import com.syrefen.mediaviewer.db.PainterResources
import com.syrefen.profile.data.ProfileStringResources
import app.ui.theme.AppTypography
import app.ui.theme.ThemeProvider
import kotlin.jvm.functions.Function3

class StepsPlaceholderLambda(@JvmField val kind: Int) :
    Function3<Any?, Composer, Int, Unit> {

    /**
     * Shared single instances, one per kind, so callers reuse these four objects instead of
     * building new ones. Because the names come from this companion and not from kind itself, kind
     * 3 and any other value outside 0 to 2 both take the same else branch as spacer42.
     */
    companion object {
        @JvmField
        val spacer40 = StepsPlaceholderLambda(2)
        @JvmField
        val buttonIconLabel = StepsPlaceholderLambda(0)
        @JvmField
        val buttonLabel = StepsPlaceholderLambda(1)
        @JvmField
        val spacer42 = StepsPlaceholderLambda(3)
    }

    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (kind) {
            0 -> { // buttonIconLabel
                // The body is skipped only when the masked flags equal exactly 0x10 and the
                // composer reports it is skipping. For example, p3 = 0x10 gives 0x10 and may skip,
                // while p3 = 0x11 gives 0x11 and always draws.
                if ((p3 and 0x11) == 0x10 && (p2 as m_2).skipping) {
                    (p2 as m_2).skipToGroupEnd()
                } else {
                    // The label text is looked up through the composer, so it follows the current
                    // configuration.
                    val title = ProfileStringResources.getString(p2, 2131952633)
                    val typographyLocal = ThemeProvider.LocalTypography
                    // The text style comes from the typography that LocalTypography provides:
                    // buttonStyle here and linkStyle in kind 1. The cast fails if that local does
                    // not hold an AppTypography.
                    r0_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((p2 as m_2).consume(typographyLocal) as AppTypography).buttonStyle, p2, 0, 0, 65534
                    )
                    // The bare Modifier is used as the base for both the 8f modifier and the 20f
                    // icon modifier below.
                    val modifier = Modifier
                    androidx.compose.foundation.layout.a_2.e(p2, g0_2.n(modifier, 8f))
                    B_2.b(
                        PainterResources.painterResource(2131232043, p2, 0),
                        null,
                        g0_2.j(modifier, 20f),
                        0L,
                        p2,
                        432,
                        8
                    )
                }
            }
            1 -> { // buttonLabel
                if ((p3 and 0x11) == 0x10 && (p2 as m_2).skipping) {
                    (p2 as m_2).skipToGroupEnd()
                } else {
                    val title = ProfileStringResources.getString(p2, 2131952636)
                    val typographyLocal = ThemeProvider.LocalTypography
                    r0_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((p2 as m_2).consume(typographyLocal) as AppTypography).linkStyle, p2, 0, 0, 65534
                    )
                }
            }
            2 -> { // spacer40
                if ((p3 and 0x11) == 0x10 && (p2 as m_2).skipping) {
                    (p2 as m_2).skipToGroupEnd()
                } else {
                    androidx.compose.foundation.layout.a_2.e(p2, g0_2.b(Modifier, 40f))
                }
            }
            else -> { // spacer42
                if ((p3 and 0x11) == 0x10 && (p2 as m_2).skipping) {
                    (p2 as m_2).skipToGroupEnd()
                } else {
                    androidx.compose.foundation.layout.a_2.e(p2, g0_2.b(Modifier, 42f))
                }
            }
        }
    }
}
