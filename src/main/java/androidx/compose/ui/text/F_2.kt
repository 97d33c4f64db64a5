package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** Shrunk name of androidx.compose.ui.text.TextStyle. */
typealias F_2 = TextStyle

/**
 * TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight), the arguments the
 * shrunk constructor kept. Bit n of mask leaves the n-th parameter of the real constructor at its
 * default (color 0, fontSize 1, fontWeight 2, letterSpacing 7, textAlign 15, lineHeight 17); a
 * colour or text unit comes as its value class or its packed Long, textAlign as its Int value.
 */
fun F_2(color: Any, fontSize: Any, fontWeight: FontWeight?, letterSpacing: Any, textAlign: Int, lineHeight: Any, mask: Int): TextStyle {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    return TextStyle(
        color = if (given(0)) color(color) else Color.Unspecified,
        fontSize = if (given(1)) textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
        textAlign = if (given(15)) textAlign(textAlign) else TextAlign.Unspecified,
        lineHeight = if (given(17)) textUnit(lineHeight) else TextUnit.Unspecified,
    )
}

/** A Color, or its packed Long. */
internal fun color(value: Any): Color = if (value is Color) value else Color((value as Long).toULong())

/** A TextUnit, or its packed Long: the unit type in bits 32-39, the float value in the low 32 bits. */
internal fun textUnit(value: Any): TextUnit {
    if (value is TextUnit) return value
    val packed = value as Long
    return when (packed and (0xFFL shl 32)) {
        1L shl 32 -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Sp)
        2L shl 32 -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}

internal fun textAlign(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}
