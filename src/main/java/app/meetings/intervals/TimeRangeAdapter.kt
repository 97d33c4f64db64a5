/*
 * Binds an Interval to a single text label. The label is the interval format string filled with
 * the start and end times, each formatted by one TimeFormat set to GMT.
 */
package app.meetings.intervals

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.syrefen.meetings.ui.intervals.Interval
import com.syrefen.meetings.ui.intervals.IntervalsScope
import com.syrefen.ui.text.TimeFormat
import com.minyushov.adapter.ItemDelegate
import android.content.Context
import viewholder.LocationViewHolder
import java.util.TimeZone

internal class TimeRangeAdapter(
    key: Context,
    scope: IntervalsScope,
) : ItemDelegate<LocationViewHolder, Interval>(scope, null, 2) {
    /**
     * Built once per adapter with the short time format and fixed to GMT, so start and end are
     * shown as UTC clock times.
     */
    private val timeFormat =
        TimeFormat(
            key,
            R.string.format_time_short,
        ).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    /**
     * Identity covers the day id, start and end. An interval whose start or end moves counts as a
     * different item, so diffing removes it and inserts a new one rather than changing it.
     */
    override fun areItemsTheSame(
        oldItem: Interval,
        newItem: Interval,
    ) = oldItem.dayId == newItem.dayId &&
        oldItem.start == newItem.start &&
        oldItem.end == newItem.end

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        item: Interval,
    ) {
        val label = holder.view as TextView

        label.text =
            label.context.getString(
                R.string.format_time_interval,
                timeFormat.format(item.start),
                timeFormat.format(item.end),
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.l_single_text, parent, false))
}
