/*
 * Computes item offsets for a RecyclerView in one of three modes, each fixed by the constructor
 * used, which getItemOffsets then dispatches on. Mode 0 places spacing only on the left and right
 * of each item. Modes 1 and 2 pass the four stored values straight through as left, top, right and
 * bottom.
 */
package app.meetings.intervals

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

// Mode 0: edge and inner spacing of a list, 1: the same offsets for every item, 2: offsets for the first item only.
internal class EdgeSpacingDecoration private constructor(
    private val mode: Int,
    private val firstItemSpacing: Int,
    private val lastItemSpacing: Int,
    private val innerStartSpacing: Int,
    private val innerEndSpacing: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * The no-argument form selects mode 0, using H_2.e(1, 16f) for both outer edges and H_2.e(1,
     * 6f) for both inner sides.
     */
    constructor() : this(
        0,
        H_2.e(1, 16f).toInt(),
        H_2.e(1, 16f).toInt(),
        H_2.e(1, 6f).toInt(),
        H_2.e(1, 6f).toInt(),
    )

    constructor(spacing: Int) : this(2, spacing, 0, 0, 0)

    constructor(
        firstItemSpacing: Int,
        lastItemSpacing: Int,
        innerStartSpacing: Int,
        innerEndSpacing: Int,
    ) : this(1, firstItemSpacing, lastItemSpacing, innerStartSpacing, innerEndSpacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (mode) {
            0 -> {
                val index = parent.getChildAdapterPosition(view)

                // With three items, item 0 gets (first, 0, innerEnd, 0), item 1 gets (innerStart,
                // 0, innerEnd, 0), and item 2 gets (innerStart, 0, last, 0). A single item gets
                // both outer values.
                outRect.set(
                    if (index == 0) {
                        firstItemSpacing
                    } else {
                        innerStartSpacing
                    },
                    0,
                    if (index == state.itemCount - 1) {
                        lastItemSpacing
                    } else {
                        innerEndSpacing
                    },
                    0,
                )
            }

            1 -> {
                // The fields fill the rect in left, top, right, bottom order, so in this mode
                // lastItemSpacing becomes the top offset, not a trailing edge.
                outRect.set(firstItemSpacing, lastItemSpacing, innerStartSpacing, innerEndSpacing)
            }

            else -> {
                // The single-value constructor leaves only firstItemSpacing nonzero, so the first
                // item gets a left offset of that size and every other item is left without
                // offsets.
                val index = parent.getChildAdapterPosition(view)

                if (index == 0) {
                    outRect.set(firstItemSpacing, lastItemSpacing, innerStartSpacing, innerEndSpacing)
                }
            }
        }
    }
}
