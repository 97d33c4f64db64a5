/*
 * Adapts a flat list of rows in which each Day acts as a header and its Session rows follow it.
 * setRows replaces the whole list. getItemViewType maps each row to 0 for a header or to a layout
 * resource id for a session, and onCreateViewHolder inflates that id directly. onBindViewHolder
 * fills in the texts and the click handlers. Session taps and favourite toggles are forwarded to
 * the EndlessScheduleSessionsView given to the constructor.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import com.syrefen.R
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import model.ScheduleEventItem
import model.ScheduleItem
import model.ScheduleReportItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The rows of the endless schedule: each day's header, then its sessions under their times, as
 * report, event or filler rows.
 */
class EndlessScheduleAdapter(
    private val view: EndlessScheduleSessionsView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only Day and Session rows are supported; any other object makes getItemViewType throw
     * IllegalArgumentException.
     */
    private var rows: List<Any> = emptyList()

    fun setRows(rows: List<Any>) {
        this.rows = rows
        // Every row rebinds on each call, because no diffing is done.
        notifyDataSetChanged()
    }

    /**
     * The day that the row at [position] belongs to.
     */
    fun dayAt(position: Int): EndlessSchedulePagerComponent.Day =
        rows.subList(0, position + 1).last { it is EndlessSchedulePagerComponent.Day } as EndlessSchedulePagerComponent.Day

    /**
     * Headers count as rows, so this is the number of days plus the number of sessions.
     */
    override fun getItemCount(): Int = rows.size

    /**
     * Header rows use 0. A session row uses its layout id as its view type, which
     * onCreateViewHolder then inflates, so 0 stays free for headers because resource ids are
     * nonzero.
     */
    override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
        is EndlessSchedulePagerComponent.Day -> 0
        is EndlessSchedulePagerComponent.Session -> when (row.item) {
            is ScheduleReportItem -> R.layout.regular_schedule_report_item
            is ScheduleEventItem -> R.layout.regular_schedule_event_item
            else -> R.layout.regular_schedule_filler_item
        }
        else -> throw IllegalArgumentException("Invalid row: $row")
    }

    /**
     * Builds a new formatter per call. It is set to GMT so that wall-clock times stored as GMT
     * print unshifted; a start kept as 09:00 GMT prints 09:00 in any device zone.
     */
    private fun format(context: Context, pattern: Int) =
        SimpleDateFormat(context.getString(pattern), Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Header holders are a bare TextView. Session holders are a vertical LinearLayout whose
        // child 0 is the time label and child 1 the inflated row, and onBindViewHolder reads them
        // back by those indexes.
        val itemView = if (viewType == 0) {
            TextView(context)
        } else {
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context))
                // Inflated with attachToRoot false so the parent's layout params apply, then added
                // below the time label.
                val row = LayoutInflater.from(context).inflate(viewType, this, false)
                (row as? FavoriteActionView)?.setFavoriteAction { item, isFavorite ->
                    view.onFavoriteClick(item as ScheduleItem, isFavorite as Boolean)
                }
                addView(row)
            }
        }
        // Gives each holder the full width of the list with its height wrapped to content.
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    /**
     * Only report and event items carry a name. The null returned for anything else, such as a
     * filler, means the row gets no click action.
     */
    private fun sessionTitle(item: ScheduleItem) = when (item) {
        is ScheduleReportItem -> item.name
        is ScheduleEventItem -> item.name
        else -> null
    }

    /**
     * Holders are recycled, so every view field set here must be set on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (val row = rows[position]) {
            is EndlessSchedulePagerComponent.Day ->
                (holder.itemView as TextView).text = format(context, R.string.endless_format_date).format(row.date)
            is EndlessSchedulePagerComponent.Session -> {
                val layout = holder.itemView as LinearLayout
                // The time label reads start–end with an en dash, both formatted in GMT.
                val time = format(context, R.string.format_time)
                (layout.getChildAt(0) as TextView).text = "${time.format(row.item.date)}\u2013${time.format(row.end)}"
                (layout.getChildAt(1) as ScheduleItemView).setItem(row.item)
                // A session with details (not a filler) opens its screen.
                val title = sessionTitle(row.item)
                // Passing null clears a listener that a recycled holder kept from an earlier
                // report or event row.
                layout.setOnClickListener(if (title == null) null else View.OnClickListener { view.onSessionClick(row.item, title) })
            }
        }
    }
}
