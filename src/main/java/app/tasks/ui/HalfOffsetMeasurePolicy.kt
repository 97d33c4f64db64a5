package app.tasks.ui

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.unit.Constraints as a_2
import androidx.compose.ui.layout.Measurable as F_2
import androidx.compose.ui.layout.MeasurePolicy as G_2
import androidx.compose.ui.layout.MeasureResult as H_2
import androidx.compose.ui.layout.MeasureScope as I_2
import androidx.compose.ui.layout.Placeable as T_2
import androidx.compose.ui.layout.IntrinsicMeasureScope as k_2

/**
 * Handles one or two children. Any child after the second is never measured or placed.
 */
public object HalfOffsetMeasurePolicy : G_2 {

    public override fun I_2.measure(measurables: List<F_2>, constraints: a_2): H_2 {
        // Both children get the incoming constraints unchanged. An empty list throws here, because
        // index 0 is required.
        val measurable: T_2 = measurables.get(0).measure(constraints)
        val second: T_2? = measurables.getOrNull(1)?.measure(constraints)
        // The first child is pushed down by half the height of the optional second child,
        // which is placed on top at the origin.
        val halfHeight: Int = if (second != null) {
            // This is integer division, so a second child 25 px tall gives an offset of 12.
            second.height / 2
        } else {
            // With no second child, the first child sits at the origin.
            0
        }
        // The height is the first child plus the offset, for example 100 + 12 = 112. The width
        // comes from constraints.maxWidth, not from the children.
        return r_2.i(this, constraints.maxWidth, measurable.height + halfHeight, PlaceablePairLayoutBlock(measurable, halfHeight, second))
    }

    public override fun k_2.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>, width: Int
    ): Int {
        // All four intrinsic queries are delegated to r_2 helpers with this same policy.
        return r_2.b(HalfOffsetMeasurePolicy, this, measurables, width)
    }

    public override fun k_2.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>, height: Int
    ): Int {
        return r_2.d(HalfOffsetMeasurePolicy, this, measurables, height)
    }

    public override fun k_2.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>, width: Int
    ): Int {
        return r_2.f(HalfOffsetMeasurePolicy, this, measurables, width)
    }

    public override fun k_2.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>, height: Int
    ): Int {
        return r_2.h(HalfOffsetMeasurePolicy, this, measurables, height)
    }
}
