/*
 * Binds ThemeItem values to list rows and hands the listener given at construction to
 * AdapterDelegate. onCreateViewHolder inflates the row, looks up each required child view and
 * wraps them in a ListItemThemeBinding held by a BindingViewHolder. onBindViewHolder then fills
 * those views from one item. The two comparison methods treat rows with the same theme id as the
 * same item and use item equality to decide whether its contents changed.
 */
package com.syrefen.feeds.ui.themes

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.AdapterDelegate
import databinding.ListItemThemeBinding

class FeedThemesAdapter(
    listener: (ThemeItem, Int) -> Unit
) : AdapterDelegate<BindingViewHolder, ThemeItem>(listener) {

    override fun areContentsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        // Identity is the theme id alone, so a renamed or recoloured theme counts as the same item
        // with changed contents.
        return oldItem.themeId == newItem.themeId
    }

    override fun onBindViewHolder(holder: BindingViewHolder, item: ThemeItem) {
        with(holder.binding as ListItemThemeBinding) {

            // The icon is a plain fill of the item's colour int.
            icon.setImageDrawable(ColorDrawable(item.color))
            title.text = item.name
            // The shadow view gets the same text as the title, so the two stay in step.
            listItemThemeNameShadow.text = item.name
            message.text = item.message
            // Gone rather than invisible, so a row without a message takes no space for it.
            message.isGone = item.message.isNullOrEmpty()
            unreadIndicator.isVisible = item.badge
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558590, null, false)
        // id tracks the view currently being looked up, so the exception names the first one
        // missing. For example, a missing message view gives "Missing required view with ID:
        // android:id/message".
        var id = android.R.id.icon
        val icon = a5_2.a(android.R.id.icon, view) as ImageView?
        if (icon != null) {
            id = android.R.id.message
            val message = a5_2.a(android.R.id.message, view) as TextView?
            if (message != null) {
                id = android.R.id.title
                val title = a5_2.a(android.R.id.title, view) as TextView?
                if (title != null) {
                    id = 2131366407
                    val titleShadow = a5_2.a(2131366407, view) as TextView?
                    if (titleShadow != null) {
                        id = 2131367428
                        val unreadIndicator = a5_2.a<android.view.View>(2131367428, view)
                        if (unreadIndicator != null) {
                            // The layout's root must be a ConstraintLayout, otherwise the cast
                            // throws.
                            val layout = view as ConstraintLayout
                            val binding = ListItemThemeBinding(
                                unreadIndicator,
                                icon,
                                message,
                                title,
                                titleShadow,
                                layout
                            )
                            return BindingViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }
}
