package app.tasks.ui

import K0.a_2
import androidx.compose.ui.layout.F_2
import androidx.compose.ui.layout.G_2
import androidx.compose.ui.layout.H_2
import androidx.compose.ui.layout.I_2
import androidx.compose.ui.layout.T_2
import androidx.compose.ui.layout.k_2
import androidx.compose.ui.layout.r_2

/**
 * Handles one or two children. Any child after the second is never measured or placed.
 */
public object HalfOffsetMeasurePolicy : G_2 {

    public override fun I_2.measure(measurables: List<F_2>, constraints: a_2): H_2 {
        // Both children get the incoming constraints unchanged. An empty list throws here, because
        // index 0 is required.
        val measurable: T_2 = measurables.get(0).P(constraints)
        val second: T_2? = measurables.getOrNull(1)?.P(constraints)
        // The first child is pushed down by half the height of the optional second child,
        // which is placed on top at the origin.
        val halfHeight: Int = if (second != null) {
            // This is integer division, so a second child 25 px tall gives an offset of 12.
            second.v / 2
        } else {
            // With no second child, the first child sits at the origin.
            0
        }
        // The height is the first child plus the offset, for example 100 + 12 = 112. The width
        // comes from a_2.i(constraints), not from the children.
        return r_2.i(this, a_2.i(constraints), measurable.v + halfHeight, PlaceablePairLayoutBlock(measurable, halfHeight, second))
    }

    public override fun k_2.maxIntrinsicHeight(
        measurables: List<F_2>, width: Int
    ): Int {
        // All four intrinsic queries are delegated to r_2 helpers with this same policy.
        return r_2.b(HalfOffsetMeasurePolicy, this, measurables, width)
    }

    public override fun k_2.maxIntrinsicWidth(
        measurables: List<F_2>, height: Int
    ): Int {
        return r_2.d(HalfOffsetMeasurePolicy, this, measurables, height)
    }

    public override fun k_2.minIntrinsicHeight(
        measurables: List<F_2>, width: Int
    ): Int {
        return r_2.f(HalfOffsetMeasurePolicy, this, measurables, width)
    }

    public override fun k_2.minIntrinsicWidth(
        measurables: List<F_2>, height: Int
    ): Int {
        return r_2.h(HalfOffsetMeasurePolicy, this, measurables, height)
    }
}
