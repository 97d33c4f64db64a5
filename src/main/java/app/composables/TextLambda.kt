/*
 * Forwards the stored text, modifier, two colors and style to g5_2.a with the invoking composer,
 * passing defaultFlags unchanged.
 */
package app.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.google.android.gms.internal.mlkit_vision_barcode.g5_2

import u0.c_2

class TextLambda(val text: String, val modifier: Modifier, val textColor: Long, val backgroundColor: Long, val style: c_2, val changed: Int, val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        // The incoming p1 is ignored; only the stored mask, with its lowest bit set, reaches
        // c_2.b0.
        g5_2.a(
            text,
            modifier,
            textColor,
            backgroundColor,
            style,
            p0,
            androidx.compose.runtime.c_2.b0(changed or 1),
            defaultFlags,
        )
    }
}
