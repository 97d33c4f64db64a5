/*
 * Lets callers that pass the composer, a defaults mask and packed values draw a material3 Text. b
 * reads one bit of mask per parameter to choose between the caller's argument and Text's own
 * default. It turns packed colours, text units and alignment into their value classes through
 * color, textUnit and textAlign, and maps the overflow number through overflow. It then wraps the
 * Text call in a composable lambda and invokes that lambda with the given composer and 0 as its
 * changed value.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.color
import androidx.compose.ui.text.textAlign
import androidx.compose.ui.text.textUnit
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Shrunk name of functions of androidx.compose.material3 (TextKt), called with the composer. A
 * mask has a bit set for each argument left at its default, in the order of the real function's
 * parameters; a colour or text unit comes as its value class or its packed Long.
 */
object r0_2 {

    /**
     * Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
     * textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout,
     * style).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        text: String,
        modifier: Modifier?,
        color: Any,
        fontSize: Any,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Any,
        textDecoration: TextDecoration?,
        textAlign: Any?,
        lineHeight: Any,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Function1<*, *>?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        mask: Int,
    ) {
        // Bit n stands for Text's nth parameter, counting text as 0. For example, mask 6 sets bits
        // 1 and 2, so modifier and color fall back to Modifier and Color.Unspecified while every
        // later argument is used as given. A null modifier or style also falls back, even when its
        // bit is clear.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // The cast to (Composer, Int) -> Unit below works because the Compose compiler plugin
        // compiles a composable lambda with the composer and a changed int as added parameters.
        val content: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) color(color) else Color.Unspecified,
                fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
                fontStyle = if (given(4)) fontStyle else null,
                fontWeight = if (given(5)) fontWeight else null,
                fontFamily = if (given(6)) fontFamily else null,
                letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(8)) textDecoration else null,
                textAlign = if (given(9)) (if (textAlign is Int) textAlign(textAlign) else textAlign as TextAlign?) else null,
                lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) overflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = if (given(15)) onTextLayout as ((TextLayoutResult) -> Unit)? else null,
                style = if (given(16) && style != null) style else LocalTextStyle.current,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * Any number outside 2 to 5 gives Clip, so an unknown value still yields a valid TextOverflow.
     */
    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }
}
