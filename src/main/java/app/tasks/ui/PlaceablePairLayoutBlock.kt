/*
 * Places the first placeable at the vertical offset it is given, then places the optional second
 * placeable at the origin, after the first, so the second overlaps the top of the first.
 */
package app.tasks.ui

import androidx.compose.ui.layout.Placeable.PlacementScope as S_2
import androidx.compose.ui.layout.Placeable as T_2

class PlaceablePairLayoutBlock(
    @JvmField val second: T_2,
    @JvmField val pairSpacing: Int,
    @JvmField val secondPlaceable: T_2?
) : Function1<S_2, Unit> {

    override fun invoke(p1: S_2) {
        with(p1) { second.placeRelative(0, pairSpacing) }
        val secondPlaceable = this.secondPlaceable
        if (secondPlaceable != null) {
            with(p1) { secondPlaceable.placeRelative(0, 0) }
        }
    }
}
