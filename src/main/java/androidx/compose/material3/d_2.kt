package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.color
import androidx.compose.ui.unit.dp

/**
 * Shrunk name of functions of androidx.compose.material3 (DividerKt, IconButtonKt), called with the
 * composer. A mask has a bit set for each argument left at its default, in the order of the real
 * function's parameters; a colour comes as its value class or its packed Long, a thickness in dp.
 */
object d_2 {

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun h(modifier: Modifier?, thickness: Float, color: Any, composer: Composer, changed: Int, mask: Int) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val content: @Composable () -> Unit = {
            HorizontalDivider(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                thickness = if (given(1)) thickness.dp else DividerDefaults.Thickness,
                color = if (given(2)) color(color) else DividerDefaults.color,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun i(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?,
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val iconContent = content as @Composable () -> Unit
        val button: @Composable () -> Unit = {
            IconButton(
                onClick = onClick,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                enabled = if (given(2)) enabled else true,
                colors = if (given(3) && colors != null) colors else IconButtonDefaults.iconButtonColors(),
                interactionSource = if (given(4)) interactionSource else null,
                content = iconContent,
            )
        }
        (button as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
