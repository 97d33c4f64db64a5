package app.tasks.ui

import androidx.compose.ui.layout.S_2
import androidx.compose.ui.layout.T_2

class PlaceablePairLayoutBlock(
    @JvmField val second: T_2?,
    @JvmField val pairSpacing: Int,
    @JvmField val secondPlaceable: T_2?
) : Function1<S_2, Unit> {

    override fun invoke(p1: S_2) {
        // The placeable in second goes at x 0 and y pairSpacing. secondPlaceable is placed after
        // it, so it is drawn over it.
        S_2.f(p1, second, 0, pairSpacing)
        val secondPlaceable = this.secondPlaceable
        if (secondPlaceable != null) {
            S_2.f(p1, secondPlaceable, 0, 0)
        }
    }
}
