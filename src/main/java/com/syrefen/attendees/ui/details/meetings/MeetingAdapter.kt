/*
 * Shows MeetingItem2 rows with a subject, a date-and-time line and a location, and highlights the
 * date or the location when the item marks it as changed. The formatters and typefaces are built
 * once from the constructor's context and shared by every bind. Rows match on id, and count as
 * unchanged only when all fields are equal.
 */
package com.syrefen.attendees.ui.details.meetings

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.text.TimeFormat
import com.minyushov.adapter.DiffAdapter
import layoutbinding.ItemMeetingDetailsBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MeetingAdapter(
        context: Context,
        onClick: (LocationItem, View) -> Unit
) : DiffAdapter<BindingViewHolder, MeetingItem2>(onClick) {

    /**
     * The pattern comes from a string resource and uses the default locale. Fixing the zone to GMT
     * renders the instant in GMT, so the shown day does not shift with the device's time zone.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat(context.getString(2131951933), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * This formatter also uses GMT, so the time agrees with the date formatted above for the same
     * instant.
     */
    val timeFormat: TimeFormat = TimeFormat(context, 2131951940).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    val normalTypeface = Typeface.SANS_SERIF
    /**
     * The font family name is read from a string resource and the style stays NORMAL, so any
     * bolder look comes from that family itself.
     */
    val boldTypeface = Typeface.create(context.getString(2131952119), Typeface.NORMAL);

    override fun areItemsTheSame(oldItem: MeetingItem2, newItem: MeetingItem2): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MeetingItem2, newItem: MeetingItem2): Boolean {
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder {
        val binding = ItemMeetingDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BindingViewHolder(binding)
    }

    override fun bind(holder: BindingViewHolder, data: MeetingItem2) {
        val binding = holder.binding as ItemMeetingDetailsBinding

        with (binding) {
            val subject = data.subject
            subjectView.text = subject
            val context = dateView.context

            if (subject.isNullOrEmpty()) {
                subjectIconView.visibility = View.GONE
                subjectView.visibility = View.GONE
            } else {
                subjectIconView.visibility = View.VISIBLE
                subjectView.visibility = View.VISIBLE
            }

            // Both formatters receive the same Date, and their outputs fill the two format
            // arguments of one string resource.
            dateView.text = context.getString(2131951936,
                dateFormat.format(data.date), timeFormat.format(data.date))

            // Each branch sets both activated states and the typeface, so a recycled row drops any
            // highlight left from an earlier item.
            if (data.dateChanged) {
                dateIconView.isActivated = true
                dateView.isActivated = true
                dateView.typeface = boldTypeface
            } else {
                dateIconView.isActivated = false
                dateView.isActivated = false
                dateView.typeface = normalTypeface
            }

            locationView.text = data.location

            if (data.locationChanged) {
                locationIconView.isActivated = true
                locationView.isActivated = true
                locationView.typeface = boldTypeface
            } else {
                locationIconView.isActivated = false
                locationView.isActivated = false
                locationView.typeface = normalTypeface
            }
        }
    }
}
