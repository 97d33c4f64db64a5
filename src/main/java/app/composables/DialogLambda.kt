/*
 * Forwards the stored icon, texts and callbacks unchanged to h5_2.a with the invoking composer.
 */
package app.composables

import androidx.compose.runtime.Composer

import com.google.android.gms.internal.mlkit_vision_barcode.h5_2

class DialogLambda(val icon: Int, val changed: Int, val title: String, val message: String, val button: String, val onConfirm: Function0<Unit>, val onDismiss: Function0<Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        // p1 is ignored; the stored mask gets its lowest bit set, so 6 becomes 7, before c_2.b0.
        h5_2.a(
            icon,
            title,
            message,
            button,
            onConfirm,
            onDismiss,
            p0,
            androidx.compose.runtime.c_2.b0(changed or 1),
        )
    }
}
