/*
 * Renders each MeetingItem as a row with an optional subject and its icon, a combined
 * date-and-time line, and the location. The date and time formatters are built once per adapter
 * from string resources and reused for every bind. Diffing matches rows by id and rebinds them
 * when any field differs.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2

import databinding.MeetingDateViewBinding

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone


class MeetingDateAdapter(context: Context, onItemClick: Function2<Any?, Any?, Unit>) :
    a_2<BindingViewHolder, MeetingItem>(onItemClick, null, 2) {

    /**
     * The pattern comes from a string resource in the default locale. The zone is fixed to GMT, so
     * a Date at 23:30 UTC shows that day and time even on a device at UTC+2, instead of 01:30 the
     * next day.
     */
    val dateFormat = SimpleDateFormat(
        context.getString(R.string.meeting_date_format),
        Locale.getDefault()
    ).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * Uses the same GMT zone so the time always agrees with the date beside it.
     */
    val timeFormat = TimeFormat(context, R.string.meeting_time_am_pm_format).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        // Not attached to the parent here; the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.meeting_date, parent, false)

        // Views that are only checked for presence are not kept in the binding
        a5_2.a<ImageView>(2131363095, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363095))
        // Each missing id throws NullPointerException naming the resource, so a broken layout
        // fails when the first row is created rather than at bind time.
        val dateView: TextView = a5_2.a(2131363099, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363099))
        a5_2.a<ImageView>(2131364442, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364442))
        val locationView: TextView = a5_2.a(2131364447, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364447))
        a5_2.a<TextView>(2131366160, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366160))
        val subjectIconView: ImageView = a5_2.a(2131366218, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366218))
        val subjectView: TextView = a5_2.a(2131366219, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366219))

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return MeetingDateViewBinding(view as ConstraintLayout, dateView, locationView, subjectIconView, subjectView)
            .run { BindingViewHolder(this) }
    }

    /**
     * Data-class equality compares all four fields. A row with the same id but a new location
     * passes b, fails this check, and is rebound.
     */
    override fun a(oldItem: MeetingItem, newItem: MeetingItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: MeetingItem, newItem: MeetingItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun e(holder: BindingViewHolder, item: MeetingItem) {
        (holder.binding as MeetingDateViewBinding).run {
            item.let {
                subjectView.text = it.subject

                // A null or empty subject hides both the icon and the text; the text is still
                // overwritten, so a recycled row keeps no stale subject.
                val showSubject = !it.subject.isNullOrEmpty()

                subjectIconView.isVisible = showSubject
                subjectView.isVisible = showSubject

                // The date and the time are formatted from the same Date and inserted into one
                // format string.
                dateView.text = dateView.context.getString(
                    R.string.meeting_date_time_format,
                    dateFormat.format(it.date),
                    timeFormat.format(it.date)
                )

                locationView.text = it.location
            }
        }
    }
}
