package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Shrunk name of functions of androidx.compose.material3 (IconKt), called with the composer. A mask
 * has a bit set for each argument left at its default, in the order of the real function's
 * parameters.
 */
object B_2 {

    /** Icon(painter, contentDescription, modifier, tint); the tint comes as a Color or its packed Long. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Any, composer: Composer, changed: Int, mask: Int) {
        val content: @Composable () -> Unit = {
            Icon(
                painter,
                contentDescription,
                if (mask and 4 == 0 && modifier != null) modifier else Modifier,
                if (mask and 8 == 0) (if (tint is Color) tint else Color((tint as Long).toULong())) else LocalContentColor.current,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
