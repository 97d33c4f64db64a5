package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.color

/**
 * Shrunk name of functions of androidx.compose.foundation (ImageKt, ScrollKt, BackgroundKt), called
 * with the composer. A mask has a bit set for each argument left at its default, in the order of
 * the real function's parameters; a colour comes as its value class or its packed Long.
 */
object d_2 {

    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val content: @Composable () -> Unit = {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                alignment = if (given(3) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(4) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(5)) alpha else DefaultAlpha,
                colorFilter = if (given(6)) colorFilter else null,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Modifier.background(color, shape). */
    @JvmStatic
    fun e(modifier: Modifier, color: Any, shape: Shape): Modifier = modifier.background(color(color), shape)

    /** rememberScrollState(): a scroll state at 0, remembered. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun k(composer: Composer): ScrollState {
        val remember: @Composable () -> ScrollState = { rememberScrollState() }
        return (remember as (Composer, Int) -> ScrollState).invoke(composer, 0)
    }

    /** Modifier.verticalScroll(state). */
    @JvmStatic
    fun o(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
