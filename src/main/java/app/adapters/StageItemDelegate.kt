/*
 * Shows one stage of a list as a row with an icon, a title and an optional comment.
 * onCreateViewHolder inflates the row, checks its comment, icon and title views in that order, and
 * wraps them in a StageItemBinding. onBindViewHolder fills that binding from a StageItem: it dims
 * the texts when the stage is inactive, hides an empty comment, and tints the icon only when the
 * tint value is positive. The constructor passes its three arguments unchanged to AdapterDelegate.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import bindings.StageItemBinding
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.AdapterDelegate
import androidx.core.widget.ImageViewCompat as ImageViews

class StageItemDelegate(
    callback: Function2<Any?, Any?, Unit>?,
    callbacks: Any?,
    flags: Int,
) : AdapterDelegate<BindingViewHolder, StageItem>(callback, callbacks, flags) {

    /**
     * Rows are matched by stage id, so a stage whose name, comment or active state changes is
     * rebound in place rather than replaced.
     */
    override fun areItemsTheSame(oldItem: StageItem, newItem: StageItem) =
        oldItem.stage.id == newItem.stage.id

    /**
     * Any difference that StageItem's equality reports causes the row to be rebound.
     */
    override fun areContentsTheSame(oldItem: StageItem, newItem: StageItem) =
        oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558811, null, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = 2131366132
        // A null result at any step falls through to the throw, with missingId still naming that
        // view.
        val comment = a5_2.a(missingId, view) as TextView?
        if (comment != null) {
            missingId = 2131366133
            val icon = a5_2.a(missingId, view) as ImageView?
            if (icon != null) {
                missingId = 2131366135
                val title = a5_2.a(missingId, view) as TextView?
                if (title != null) {
                    // This cast assumes the layout's root is a ConstraintLayout.
                    val layout = view as ConstraintLayout
                    return BindingViewHolder(StageItemBinding(layout, comment, icon, title))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, item: StageItem) {
        // The cast holds for holders built by onCreateViewHolder above.
        holder.binding
            .let { it as StageItemBinding }
            .apply {
                val stage = item.stage

                title.text = stage.name

                // Inactive stages are shown dimmed
                title.alpha = if (item.active) 1f else 0.5f

                comment.text = stage.comment
                comment.alpha = if (item.active) 1f else 0.5f
                // isGone takes an empty comment out of the layout, so it leaves no blank space
                // under the title.
                comment.isGone = stage.comment.isEmpty()

                icon.setImageResource(item.icon)

                // A tint of zero or below yields null. A positive tint is passed with the context
                // to S_2.b, and getColor turns that result into a colour that is wrapped in a
                // single-colour ColorStateList.
                val tint = if (item.tint > 0) {
                    icon.context.getColor(
                        S_2.b(icon.context, item.tint)
                    ).let(ColorStateList::valueOf)
                } else {
                    null
                }

                // This runs on both branches, so the null case clears any tint that a recycled
                // icon still holds from an earlier row.
                ImageViews.setImageTintList(icon, tint)
            }
    }

}
