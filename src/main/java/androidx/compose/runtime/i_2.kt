package androidx.compose.runtime

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shrunk name of the shrinker's class of outlined code and interface default methods, which it
 * placed in this package: each member is the library code it stands for (Modifier.Element's and
 * Modifier's defaults, ConstraintLayout's anchor links, string building). A mask has a bit set for
 * each argument left at its default, in the order of the real function's parameters.
 */
object i_2 {

    /** Modifier.Element.all(predicate)'s default: the predicate of the one element. */
    @JvmStatic
    fun a(element: Modifier.Element, predicate: (Modifier.Element) -> Boolean): Boolean = predicate(element)

    /** Modifier.then(other)'s default: this modifier followed by other. */
    @JvmStatic
    fun e(modifier: Modifier, other: Modifier): Modifier =
        if (other === Modifier) modifier else CombinedModifier(modifier, other)

    /** VerticalAnchorable.linkTo(anchor, margin, goneMargin); sizes in dp. */
    @JvmStatic
    fun m(anchorable: VerticalAnchorable, anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Float, mask: Int) {
        anchorable.linkTo(anchor, dp(mask, 2, margin), dp(mask, 4, 0f))
    }

    /** HorizontalAnchorable.linkTo(anchor, margin, goneMargin); sizes in dp. */
    @JvmStatic
    fun n(anchorable: HorizontalAnchorable, anchor: ConstraintLayoutBaseScope.HorizontalAnchor, margin: Float, mask: Int) {
        anchorable.linkTo(anchor, dp(mask, 2, margin), dp(mask, 4, 0f))
    }

    /** builder.append(value).append(end).toString(). */
    @JvmStatic
    fun u(builder: StringBuilder, value: String, end: Char): String {
        builder.append(value)
        builder.append(end)
        return builder.toString()
    }

    private fun dp(mask: Int, bit: Int, value: Float): Dp = if (mask and bit != 0) 0.dp else value.dp
}
