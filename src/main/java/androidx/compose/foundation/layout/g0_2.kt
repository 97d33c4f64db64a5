package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shrunk name of androidx.compose.foundation.layout.SizeKt (sizes in dp). */
object g0_2 {

    /** Modifier.fillMaxWidth(). */
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()

    /** Modifier.fillMaxSize(). */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** Modifier.height(height). */
    @JvmStatic
    fun b(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** Modifier.size(size). */
    @JvmStatic
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Modifier.sizeIn(minWidth, minHeight, maxWidth, maxHeight) with the values whose bits are set
     * in mask (1 minWidth, 2 minHeight, 4 maxWidth, 8 maxHeight) left unspecified: the two given
     * values fill the others in that order.
     */
    @JvmStatic
    fun m(modifier: Modifier, first: Float, second: Float, mask: Int): Modifier {
        val given = ArrayDeque(listOf(first, second))
        fun next(bit: Int) = if (mask and bit != 0) androidx.compose.ui.unit.Dp.Unspecified else given.removeFirst().dp
        return modifier.sizeIn(next(1), next(2), next(4), next(8))
    }

    /** Modifier.width(width). */
    @JvmStatic
    fun n(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}
