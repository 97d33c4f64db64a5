/*
 * Binds a DayActionRow to a row that has an icon and a label, picking the label text and icon tint
 * from the ordinal of the row's action. Ordinal 0 shows the add text with the link tint, and
 * ordinal 2 shows the clear-schedule text with the remove tint. Any other ordinal sets nothing, so
 * a recycled view keeps whatever it last showed. Every action row counts as the same item, so a
 * changed action is handled as a content change of that one row.
 */
package app.meetings.intervals

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.LinearIconTextBinding
import com.syrefen.meetings.ui.intervals.DayActionRow
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.ItemDelegate
import android.widget.LinearLayout
import androidx.core.content.ContextCompat as ColorResources
import androidx.core.widget.ImageViewCompat as ImageTint
import java.util.NoSuchElementException

internal class AddHintAdapter :
    ItemDelegate<BindingViewHolder, DayActionRow>(null, null, 3) {
    override fun areContentsTheSame(
        oldItem: DayActionRow,
        newItem: DayActionRow,
    ) = oldItem.action == newItem.action

    /**
     * Any two action rows match as items, so only a change of action, caught by
     * areContentsTheSame, makes the row rebind.
     */
    override fun areItemsTheSame(
        oldItem: DayActionRow,
        newItem: DayActionRow,
    ) = true

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        item: DayActionRow,
    ) {
        val binding = holder.binding as LinearIconTextBinding

        // Branches on the enum ordinal, so reordering the enum constants changes which text and
        // tint each action gets.
        when (item.action.ordinal) {
            0 -> {
                binding.label.setText(R.string.time_add)

                // A color state list that cannot be resolved raises an exception here instead of
                // leaving the icon with its old tint.
                val tint =
                    ColorResources.getColorStateList(binding.root.context, R.color.color_image_link)
                        ?: throw NoSuchElementException("ColorStateList for id = 2131100524 not found")

                ImageTint.setImageTintList(binding.icon, tint)
            }
            2 -> {
                binding.label.setText(R.string.time_schedule_clear)

                val tint =
                    ColorResources.getColorStateList(binding.root.context, R.color.color_image_remove)
                        ?: throw NoSuchElementException("ColorStateList for id = 2131099692 not found")

                ImageTint.setImageTintList(binding.icon, tint)
            }
            else -> {
                // No-op.
            }
        }
    }

    /**
     * Builds the binding from the inflated root and the icon and label found by id;
     * onBindViewHolder casts holder.binding back to this binding type.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        BindingViewHolder(
            (LayoutInflater.from(parent.context).inflate(R.layout.meetings_interval_add_hint, parent, false) as LinearLayout)
                .let { LinearIconTextBinding(it, it.findViewById(R.id.meetings_interval_hint_icon), it.findViewById(R.id.meetings_interval_hint_label)) },
        )
}
