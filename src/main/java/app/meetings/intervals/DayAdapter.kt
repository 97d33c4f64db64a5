/*
 * Binds Day items to cells that show the day of month, the short weekday name, a background tint
 * chosen by status, and the selection state. A full bind sets all three parts. For changed items,
 * getChangePayload packs the differences into an Int mask, and bindPayloads redraws only the
 * flagged parts. All date text comes from one GMT calendar owned by the adapter, so the day shown
 * follows the date's UTC fields rather than the device time zone.
 */
package app.meetings.intervals

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.ui.binding2.TitleSubtitleBinding
import com.syrefen.meetings.ui.intervals.Day
import com.syrefen.meetings.ui.intervals.IntervalsScope
import com.syrefen.meetings.ui.intervals.MeetingsIntervalsSettings
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.ItemDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ColorResources
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DayAdapter(
    scope: IntervalsScope,
) : ItemDelegate<BindingViewHolder, Day>(scope, null, 2) {
    /**
     * Reused by every bindDate call and fixed to GMT, so the weekday and day of month are read
     * from UTC fields. A Date late in the evening UTC still shows that day on a device whose local
     * clock has moved to the next day.
     */
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))

    private companion object {
        private fun bindStatus(
            binding: TitleSubtitleBinding,
            status: MeetingsIntervalsSettings.Status,
        ) = with(binding.root) {
            // An EMPTY status tints the cell with the bottom-navigation background color; every
            // other status uses the header text color.
            val color =
                when (status) {
                    MeetingsIntervalsSettings.Status.EMPTY -> R.color.color_bottom_navigation_background
                    else -> R.color.color_text_header
                }

            ViewCompat.setBackgroundTintList(this, ColorResources.getColorStateList(context, color))
        }
    }

    /**
     * Selection is part of the contents, so toggling it yields a change payload and not a silent
     * skip.
     */
    override fun areContentsTheSame(
        oldItem: Day,
        newItem: Day,
    ) = oldItem.date == newItem.date && oldItem.status == newItem.status && oldItem.isSelected == newItem.isSelected

    override fun areItemsTheSame(
        oldItem: Day,
        newItem: Day,
    ) = oldItem.id == newItem.id

    // Bit flags: 1 - date, 2 - status, 4 - selection.
    override fun getChangePayload(
        oldItem: Day,
        newItem: Day,
    ) = (
        if (oldItem.date != newItem.date) {
            1
        } else {
            0
        }
    ) or
        (
            if (oldItem.status != newItem.status) {
                // Flags combine: if status and selection both change, the mask is 2 or 4 = 6, and
                // bindPayloads runs the status and selection blocks but skips the date block.
                2
            } else {
                0
            }
        ) or if (oldItem.isSelected != newItem.isSelected) 4 else 0

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        item: Day,
    ) {
        val binding = holder.binding as TitleSubtitleBinding

        bindDate(binding, item.date)
        bindStatus(binding, item.status)

        binding.root.isSelected = item.isSelected
        // The divider is dimmed to 30% opacity while selected and shown fully otherwise; the
        // flag-4 branch of bindPayloads repeats this, so the two places must change together.
        binding.divider.alpha = if (item.isSelected) 0.3f else 1.0f
    }

    override fun bindPayloads(
        holder: BindingViewHolder,
        item: Day,
        payloads: List<Any?>,
    ) {
        // Several masks can pile up before a rebind, and each is applied in turn. A bit set in
        // more than one mask just redraws that part again. The cast expects only the Int masks
        // built by getChangePayload.
        for (m in payloads) {
            val payload = m as Int

            if ((payload and 1) == 1) {
                bindDate(holder.binding as TitleSubtitleBinding, item.date)
            }

            if ((payload and 2) == 2) {
                bindStatus(holder.binding as TitleSubtitleBinding, item.status)
            }

            if ((payload and 4) == 4) {
                val binding = holder.binding as TitleSubtitleBinding

                binding.root.isSelected = item.isSelected
                binding.divider.alpha = if (item.isSelected) 0.3f else 1.0f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        BindingViewHolder(
            (LayoutInflater.from(parent.context).inflate(R.layout.meetings_interval_day, parent, false) as ConstraintLayout).let {
                TitleSubtitleBinding(it, it.findViewById(R.id.meetings_interval_day_divider), it.findViewById(R.id.meetings_interval_day_title), it.findViewById(R.id.meetings_interval_day_subtitle))
            },
        )

    private fun bindDate(
        binding: TitleSubtitleBinding,
        date: Date,
    ) {
        // The shared calendar must be pointed at this date before any field is read, because it
        // still holds the last bound date.
        calendar.time = date

        // The short weekday name follows the default locale, while the day number is the plain
        // integer field turned into text.
        binding.subtitleLabel.text = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        binding.titleLabel.text = calendar[Calendar.DAY_OF_MONTH].toString()
    }
}
