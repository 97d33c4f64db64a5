/*
 * Implements Density with fixed density and fontScale. Sp and dp convert through the held
 * SpConverter, and dp and px convert by multiplying or dividing by density. Size and packed-unit
 * conversions go to DensityConversions with this instance.
 */
package density

import com.google.android.gms.internal.mlkit_vision_barcode.M4_2
import conversions.DensityConversions
import fontscale.SpConverter

class ConverterDensity(
    override val density: Float,
    override val fontScale: Float,
    val converter: SpConverter
) : Density {

    override fun toDpSize(size: Long): Long {
        return DensityConversions.toDpSize(size, this)
    }

    // 4294967296L is the packed unit type of Sp values
    override fun dpToSp(dp: Float): Long {
        return M4_2.d(4294967296L, converter.convertDpToSp(dp))
    }

    override fun roundToPx(dp: Float): Int {
        return DensityConversions.roundToPx(this, dp)
    }

    override fun toPx(unit: Long): Float {
        return DensityConversions.toPx(unit, this)
    }

    override fun toPx(dp: Float): Float {
        // For example, density 2.5 and 8 dp give 20 px.
        return density * dp
    }

    override fun toPxSize(size: Long): Long {
        return DensityConversions.toPxSize(size, this)
    }

    override fun roundToPx(unit: Long): Int {
        return Math.round(toPx(unit))
    }

    override fun spToDp(sp: Long): Float {
        // A packed value whose unit type is not Sp fails the check with IllegalStateException.
        check(UnitTypes.sameType(PackedUnit.unitType(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(PackedUnit.value(sp))
    }

    override fun pxToSp(px: Float): Long {
        // Goes to dp first by dividing by density, then to sp through the converter; for example,
        // 30 px at density 3 is 10 dp before conversion.
        return dpToSp(toDp(px))
    }

    override fun toDp(px: Int): Float {
        return px / density
    }

    override fun toDp(px: Float): Float {
        return px / density
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConverterDensity) {
            return false
        }
        // compareTo rather than == makes NaN equal to NaN and tells 0.0 apart from -0.0.
        if (this.density.compareTo(other.density) != 0) {
            return false
        }
        if (this.fontScale.compareTo(other.fontScale) != 0) {
            return false
        }
        if (this.converter != other.converter) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // floatToIntBits maps every NaN to one bit pattern, which keeps the hash consistent with
        // the compareTo-based equality.
        val temp0: Int = java.lang.Float.floatToIntBits(this.density)
        val temp1: Float = this.fontScale
        val result: Int = (androidx.activity.c_2.v(temp1, temp0 * 31, 31) + this.converter.hashCode())
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=" + this.density + ", fontScale=" + this.fontScale + ", converter=" + this.converter + ')'
    }
}
