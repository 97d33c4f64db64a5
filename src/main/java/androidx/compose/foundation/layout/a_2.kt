package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shrunk name of functions of androidx.compose.foundation.layout (PaddingKt, SpacerKt,
 * AspectRatioKt, WindowInsetsPadding_androidKt); sizes in dp. A mask has a bit set for each
 * argument left at its default, in the order of the real function's parameters.
 */
object a_2 {

    /** Spacer(modifier). */
    @JvmStatic
    fun e(composer: Composer, modifier: Modifier) = SpacerCall.spacer(modifier, composer)

    /** Modifier.aspectRatio(ratio). */
    @JvmStatic
    fun g(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)

    /** Modifier.navigationBarsPadding(). */
    @JvmStatic
    fun s(modifier: Modifier): Modifier = modifier.navigationBarsPadding()

    /** Modifier.padding(all). */
    @JvmStatic
    fun w(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** Modifier.padding(horizontal, vertical); mask 1 horizontal, 2 vertical. */
    @JvmStatic
    fun y(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (mask and 2 != 0) 0.dp else vertical.dp,
        )

    /** Modifier.padding(start, top, end, bottom); mask 1 start, 2 top, 4 end, 8 bottom. */
    @JvmStatic
    fun A(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        fun value(bit: Int, dp: Float): Dp = if (mask and bit != 0) 0.dp else dp.dp
        return modifier.padding(value(1, start), value(2, top), value(4, end), value(8, bottom))
    }
}
