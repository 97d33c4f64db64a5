/*
 * Callable on an e_2 canvas that makes two O_2.e calls, each using the inset and a width read from
 * the canvas.
 */
package com.syrefen.compose

import androidx.compose.ui.graphics.v_2
import com.google.android.gms.internal.mlkit_vision_barcode.O_2
import com.google.android.gms.internal.mlkit_vision_barcode.y0_2
import q0.f_2
import r0.e_2
import r0.i_2

internal class CanvasStrokeDraw(
    private val inset: Float,
    private val strokeWidth: Float,
) : (e_2) -> Unit {

    override fun invoke(canvas: e_2) {
        val width = f_2.d(canvas.e())

        O_2.e(canvas, v_2.e, inset, y0_2.a(width - inset, inset), null, 120)
        // Starts half a stroke before inset (inset 8 and strokeWidth 4 give 6) and passes
        // strokeWidth to i_2.
        O_2.e(
            canvas,
            v_2.d,
            inset - strokeWidth / 2,
            y0_2.a(f_2.d(canvas.e()) - inset, inset),
            i_2(strokeWidth, 0f, 0, 0, null, 30),
            104,
        )
    }
}
