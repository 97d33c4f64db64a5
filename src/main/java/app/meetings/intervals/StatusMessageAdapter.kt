/*
 * Shows one text label for a DayStatusRow. An EMPTY status shows the no-interval hint, and every
 * other status shows the schedule hint.
 */
package app.meetings.intervals

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.syrefen.meetings.ui.intervals.DayStatusRow
import com.syrefen.meetings.ui.intervals.MeetingsIntervalsSettings
import com.minyushov.adapter.ItemDelegate
import viewholder.LocationViewHolder

internal class StatusMessageAdapter :
    ItemDelegate<LocationViewHolder, DayStatusRow>(null, null, 3) {
    /**
     * Contents compare equal only when the status matches, so a row whose status changes is
     * bound afresh.
     */
    override fun areContentsTheSame(
        oldItem: DayStatusRow,
        newItem: DayStatusRow,
    ) = oldItem.status == newItem.status

    /**
     * Any two status rows match as items, so a status change is treated as a content change of
     * that one row.
     */
    override fun areItemsTheSame(
        oldItem: DayStatusRow,
        newItem: DayStatusRow,
    ) = true

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        item: DayStatusRow,
    ) {
        // The inflated label layout's root must be a TextView, because both branches cast
        // holder.view to one.
        if (item.status == MeetingsIntervalsSettings.Status.EMPTY) {
            (holder.view as TextView).setText(R.string.time_no_interval_hint)
        } else {
            (holder.view as TextView).setText(R.string.time_schedule_hint)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.m_label, parent, false))
}
