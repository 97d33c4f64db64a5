/*
 * Shows mention suggestions as plain one-line text rows and reports taps. ListAdapter diffs each
 * submitted list through MentionDiff. onBindViewHolder writes the label and the click listener,
 * and the value the callback returns is ignored.
 */
package sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import mention.AllMention
import mention.AttendeeMention
import mention.UserMention
import viewholder.SimpleViewHolder

/**
 * The chat thread's mentions sheet: a row per name that the typed mention can become; a tap hands
 * it to [onMentionClick].
 */
class SheetAdapter(private val onMentionClick: (UserMention) -> Any?) :
    ListAdapter<UserMention, SimpleViewHolder>(MentionDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SimpleViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val mention = getItem(position)
        (holder.view as TextView).text = when (mention) {
            is AttendeeMention -> mention.name
            // The when has no else branch, so it compiles only because these two cases cover every
            // UserMention.
            AllMention -> "@all"
        }
        // The listener captures this row's mention, so rebinding a recycled view replaces the old
        // target.
        holder.view.setOnClickListener { onMentionClick(mention) }
    }

    private object MentionDiff : DiffUtil.ItemCallback<UserMention>() {
        /**
         * Identity covers AllMention, which is a single object; attendees match on id even when
         * the instances differ.
         */
        override fun areItemsTheSame(oldItem: UserMention, newItem: UserMention) =
            oldItem === newItem || (oldItem is AttendeeMention && newItem is AttendeeMention && oldItem.id == newItem.id)

        /**
         * Only attendee names are compared. For any other pair, areItemsTheSame already demanded
         * the same instance, so the contents count as equal.
         */
        override fun areContentsTheSame(oldItem: UserMention, newItem: UserMention) =
            oldItem !is AttendeeMention || newItem !is AttendeeMention || oldItem.name == newItem.name
    }
}
