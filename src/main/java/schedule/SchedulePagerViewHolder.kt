package schedule

import android.view.View
import flow.o_2

/**
 * What a schedule pager's presenter acts on: the screen's Flow context, the event whose schedule
 * it shows and, while bound, the pager view.
 */
class SchedulePagerViewHolder(
    @JvmField val flow: o_2,
    @JvmField val eventId: Long,
) {
    @JvmField
    var view: View? = null
}
