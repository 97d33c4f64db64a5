/*
 * A PagerTab for one Day. createTitle yields the formatted date once. createView builds a
 * scrolling column in which each session adds a time label and then its inflated row. Taps on
 * report and event rows pass a SessionKey to flow.a_2.c(view).e. Favourite toggles go to the
 * presenter's onFavoriteClick, which launches only while the presenter is bound.
 */
package com.syrefen.ui.schedule.regular

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import com.syrefen.R
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import com.syrefen.ui.session.SessionKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.ScheduleEventItem
import model.ScheduleFillerItem
import model.ScheduleItem
import model.ScheduleReportItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A day of the regular schedule: its tab is the date, its page the day's sessions in time order,
 * each under its time, as a report, event or filler row.
 */
class RegularScheduleDayTab(
    val day: EndlessSchedulePagerComponent.Day,
    private val presenter: RegularSchedulePagerPresenter,
) : PagerTab {

    /**
     * Uses GMT because session times and day midnights are stored as GMT wall-clock values; any
     * other zone would shift them.
     */
    private fun format(context: Context, pattern: Int) =
        SimpleDateFormat(context.getString(pattern), Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    override fun createTitle(context: Context): PagerView = object : PagerView {
        // flowOf emits the title once and completes, so the tab label never updates.
        override fun value(): Flow<CharSequence> =
            flowOf(format(context, R.string.endless_format_date).format(day.date))
    }

    override fun createView(context: Context): View {
        // One formatter is shared by every time label on this page.
        val time = format(context, R.string.format_time)
        val inflater = LayoutInflater.from(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        day.sessions.forEach { session ->
            list.addView(TextView(context).apply {
                text = "${time.format(session.item.date)}\u2013${time.format(session.end)}"
            })
            // An item of any other type keeps the time label already added but gets no row,
            // because return@forEach skips only to the next session.
            val layout = when (session.item) {
                is ScheduleReportItem -> R.layout.regular_schedule_report_item
                is ScheduleEventItem -> R.layout.regular_schedule_event_item
                is ScheduleFillerItem -> R.layout.regular_schedule_filler_item
                else -> return@forEach
            }
            // Inflated with attachToRoot false so listeners can be set first; the row is added to
            // the list afterwards.
            val row = inflater.inflate(layout, list, false)
            (row as ScheduleItemView).setItem(session.item)
            // A session with details (not a filler) opens its screen.
            val title = (session.item as? ScheduleReportItem)?.name ?: (session.item as? ScheduleEventItem)?.name
            // Fillers have no name, so only report and event rows open a session.
            if (title != null) {
                // The key takes the event id from the presenter's holder and the item's serverId
                // as the session id.
                row.setOnClickListener { flow.a_2.c(it).e(SessionKey(presenter.holder.eventId, session.item.serverId, title)) }
            }
            (row as? FavoriteActionView)?.setFavoriteAction { item, isFavorite ->
                presenter.onFavoriteClick(item as ScheduleItem, isFavorite as Boolean)
            }
            list.addView(row)
        }
        // The list is wrapped in a ScrollView so a long day can scroll, with the list at full
        // width and wrapped height.
        return ScrollView(context).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
