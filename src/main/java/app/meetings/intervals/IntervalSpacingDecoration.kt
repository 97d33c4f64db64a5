/*
 * Sets vertical item offsets from the type of item at each adapter position, read through the
 * adapter passed in. An Interval gets a group-start gap when the row above it is not an Interval,
 * and a smaller gap between consecutive Intervals. Status rows, action rows and add items each get
 * their own top gap. The last position also gets a bottom gap.
 */
package app.meetings.intervals

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.meetings.ui.intervals.AddItem
import com.syrefen.meetings.ui.intervals.DayActionRow
import com.syrefen.meetings.ui.intervals.DayStatusRow
import com.syrefen.meetings.ui.intervals.Interval

internal class IntervalSpacingDecoration(
    private val adapter: com.google.android.gms.common.api.d_2,
) : RecyclerView.ItemDecoration() {
    private val headerTopSpacing = H_2.e(1, 16f).toInt()
    private val groupStartSpacing = H_2.e(1, 16f).toInt()
    private val itemSpacing = H_2.e(1, 8f).toInt()
    private val footerTopSpacing = H_2.e(1, 16f).toInt()
    private val actionTopSpacing = H_2.e(1, 12f).toInt()
    private val bottomSpacing = H_2.e(1, 80f).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)

        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return
        }

        when (val item = adapter.getItem(position)) {
            is Interval -> {
                // At position 3, if position 2 is a DayStatusRow, the Interval gets
                // groupStartSpacing; if position 2 is also an Interval, it gets itemSpacing.
                outRect.top =
                    if (position > 0 && adapter.getItem(position - 1) !is Interval) {
                        groupStartSpacing
                    } else {
                        itemSpacing
                    }
            }

            is DayStatusRow -> outRect.top = headerTopSpacing
            is DayActionRow -> outRect.top = footerTopSpacing
            is AddItem -> outRect.top = actionTopSpacing
        }

        // The last position is found from the adapter's own count rather than state.itemCount.
        if (position == adapter.getItemCount() - 1) {
            outRect.bottom = bottomSpacing
        }
    }
}
