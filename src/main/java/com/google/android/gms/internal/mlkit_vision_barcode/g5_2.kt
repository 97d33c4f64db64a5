package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.google.crypto.tink.subtle.Bytes
import java.nio.ByteBuffer

/** Shrunk name of functions of several classes: Tink's Bytes and an app composable. */
object g5_2 {

    /**
     * An app label: [icon] and [text] in [textColor] on [backgroundColor] (colours as packed Longs).
     * Bit n of defaults leaves the n-th argument at its default: the plain modifier, an
     * unspecified colour.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(text: String, modifier: Modifier?, textColor: Long, backgroundColor: Long, icon: Painter, composer: Composer, changed: Int, defaults: Int) {
        val color = if (defaults and 4 == 0) Color(textColor.toULong()) else Color.Unspecified
        val background = if (defaults and 8 == 0) Color(backgroundColor.toULong()) else Color.Unspecified
        val content: @Composable () -> Unit = {
            Row((if (defaults and 2 == 0 && modifier != null) modifier else Modifier).background(background), verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, tint = color)
                Text(text, color = color)
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Bytes.xor(output, x, y, len): writes the xor of len bytes of [x] and [y] to [output]. */
    @JvmStatic
    fun c(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, len: Int) = Bytes.xor(output, x, y, len)
}
