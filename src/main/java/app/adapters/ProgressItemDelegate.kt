/*
 * Shows one quest progress entry as a list row. onCreateViewHolder inflates the row, checks that
 * its indicator, title and percentage text exist, and wraps them in a ProgressItemBinding held by
 * a BindingViewHolder. onBindViewHolder casts that binding back and fills it from a QuestProgress.
 */
package app.adapters

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ProgressItemBinding
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.minyushov.adapter.AdapterDelegate

class ProgressItemDelegate : AdapterDelegate<BindingViewHolder, QuestProgress>() {

    /**
     * Any two items count as the same item, so a change shows up as a content update of the row
     * rather than a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: QuestProgress, newItem: QuestProgress) =
        true

    override fun areContentsTheSame(oldItem: QuestProgress, newItem: QuestProgress) =
        oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup): BindingViewHolder {
        // With a null root and attach set to false, the view comes back detached from any parent.
        val view = LayoutInflater.from(parent.context).inflate(2131558810, null, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = 2131365639
        // missingId moves to the next id only after the previous view was found, so the message
        // below names the first view that came back null.
        val indicator = a5_2.a(missingId, view) as LinearProgressIndicator?
        if (indicator != null) {
            missingId = 2131365640
            val title = a5_2.a(missingId, view) as TextView?
            if (title != null) {
                missingId = 2131365644
                val progressText = a5_2.a(missingId, view) as TextView?
                if (progressText != null) {
                    // This cast assumes the layout's root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    val layout = view as ConstraintLayout
                    return BindingViewHolder(ProgressItemBinding(layout, indicator, title, progressText))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, item: QuestProgress) {
        // The cast holds for holders built by onCreateViewHolder above.
        holder.binding
            .let { it as ProgressItemBinding }
            .apply {
                title.text = item.title

                // The same item.progress value fills the percentage string and sets the indicator,
                // so a progress of 40 shows as the text and the bar position together.
                progressText.text = progressText.context
                    .getString(R.string.quests_percentage, item.progress)

                indicator.progress = item.progress
            }
    }

}
