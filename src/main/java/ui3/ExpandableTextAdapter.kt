/*
 * Shows description text in an expandable layout that collapses to eight lines. g inflates the
 * row, sets up tappable links and listens for expand changes. e writes the item's text and the
 * stored expand state into the layout on each bind.
 */
package ui3

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.recycler.modules.ExpandableTextLayout
import com.syrefen.widget.TextView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import databinding.ExpandableTextBinding

internal class ExpandableTextAdapter :
    a_2<BindingViewHolder, DescriptionItem>() {
    /**
     * One flag is shared by every row this adapter binds. The listener set in g writes it and e
     * reads it, so the last expand or collapse on any row applies to later binds of all rows.
     */
    private var expanded = false

    override fun a(oldItem: DescriptionItem, newItem: DescriptionItem): Boolean {
        oldItem as DescriptionItem
        newItem as DescriptionItem
        return oldItem == newItem
    }

    /**
     * Any two items pass this check whatever their content. Only a compares them, by
     * DescriptionItem equality.
     */
    override fun b(oldItem: DescriptionItem, newItem: DescriptionItem): Boolean {
        oldItem as DescriptionItem
        newItem as DescriptionItem
        return true
    }

    override fun e(holder: BindingViewHolder, item: DescriptionItem) {
        holder as BindingViewHolder

        item as DescriptionItem
        (holder.binding as ExpandableTextBinding).layout.updateTextAndExpandState(item.text, expanded)
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        // The inflated root is later cast to ExpandableTextLayout, so the layout's root must be
        // that type or the cast throws.
        val view = LayoutInflater.from(parent.context).inflate(2131558582, null, false)
        // A null result for android.R.id.text1 throws a NullPointerException that names that id's
        // resource.
        val text = a5_2.a(android.R.id.text1, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(android.R.id.text1))
        val binding = ExpandableTextBinding(view as ExpandableTextLayout, text)

        // LinkMovementMethod makes links in the displayed text respond to taps.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        binding.layout.maxCollapsedLines = 8
        // Each expand or collapse stores the new state, so the next bind restores it.
        binding.layout.setOnExpandStateChangeListener { expanded = it }

        return BindingViewHolder(binding)
    }
}
