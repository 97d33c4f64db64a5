package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

/**
 * Shrunk name of the Compose TextUnit helpers (sp, isUnspecified, a TextUnit from its unit type and
 * value).
 */
object M4_2 {

    /** value.sp */
    @JvmStatic
    fun a(value: Double): TextUnit = value.sp

    /** value.sp */
    @JvmStatic
    fun b(value: Int): TextUnit = value.sp

    /** TextUnit.isUnspecified */
    @JvmStatic
    fun c(unit: TextUnit): Boolean = unit.isUnspecified

    /** The TextUnit of unitType (TextUnitType raw value: 1 shl 32 sp, 2 shl 32 em) and value. */
    @JvmStatic
    fun d(unitType: Long, value: Float): TextUnit = when (unitType) {
        1L shl 32 -> value.sp
        2L shl 32 -> value.em
        else -> TextUnit.Unspecified
    }
}
