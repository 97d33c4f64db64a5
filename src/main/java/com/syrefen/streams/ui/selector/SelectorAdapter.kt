/*
 * Adapts a list of StreamItem values into selectable rows, each showing a name and a checked or
 * unchecked icon. Rows are matched by id and compared by equality. When a row's content changes, c
 * packs which of name and checked differ into an Int, and f redraws only those parts instead of
 * running a full onBind. onCreate inflates the row layout and builds the binding that onBind and f
 * later cast back to SelectorItemBinding, while onClick is passed straight to ItemAdapter.
 */
package com.syrefen.streams.ui.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.SelectorItemBinding
import com.syrefen.streams.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.ItemAdapter

internal class SelectorAdapter(
    onClick: (StreamItem, Int) -> Unit
): ItemAdapter <
        BindingViewHolder,
        StreamItem
        >(
    onClick
) {
    // Relies on StreamItem's equals, so a difference in any field that equals compares, not only
    // name and checked, marks the row's content as changed.
    override fun isContentTheSame(
        oldItem: StreamItem,
        newItem: StreamItem
    ): Boolean {
        return oldItem ==
               newItem
    }

    override fun isItemTheSame(
        oldItem: StreamItem,
        newItem: StreamItem
    ): Boolean {
        // Identity is the id alone, so an item whose name or checked state changes is still
        // treated as the same row and goes on to the content and payload checks.
        return oldItem.id ==
               newItem.id
    }

    // Returns a bit set where 1 means the name differs and 2 means checked differs, so both
    // changing gives 3 and neither changing gives 0 rather than null.
    override fun c(
        oldItem: StreamItem,
        newItem: StreamItem
    ): Any? {
        val new = newItem
        val old = oldItem
        val name = old.name != new.name
        val checked = old.checked != new.checked
        return (if (name) 1 else 0) or
               (if (checked) 2 else 0)
    }

    override fun onBind(
        holder: BindingViewHolder,
        item: StreamItem
    ) {
        val view = holder
            .binding as SelectorItemBinding
        val stream = item
        view.text.text = stream.name
        val checked = stream.checked
        // Setting the icon depending on the selection state
        val icon = view.icon
        val resource = if (checked) {
            R.drawable.ic_checked
        } else R.drawable.ic_unchecked
        // The root's activated flag, the icon's activated flag and the icon image are set
        // together, so all three follow the same checked value.
        view.root.isActivated = checked
        icon.isActivated = checked
        icon.setImageResource(resource)
    }

    override fun f(
        holder: BindingViewHolder,
        item: StreamItem,
        payloads: List<Any>
    ) {
        val view = holder
            .binding
        val stream = item
        // Each payload must be an Int such as c produces, or the cast fails. For a payload of 3,
        // both checks below pass (3 and 1 is 1, 3 and 2 is 2), so the name and the icon are both
        // updated, while a payload of 0 updates nothing.
        payloads.forEach {
            // Bit 1: name changed, bit 2: selection changed
            val flags = it as Int
            if ((flags and 0b0001) == 1) {
                (view as SelectorItemBinding)
                    .text.text = stream.name
            }
            if ((flags and 0b0010) == 2) {
                val view1 = view
                    as SelectorItemBinding
                val checked = stream.checked
                // Setting the icon depending on
                // the new selection state
                val icon = view1.icon
                val resource = if (checked) {
                    R.drawable.ic_checked
                } else {
                    R.drawable.ic_unchecked
                }
                view1.root.isActivated = checked
                icon.isActivated = checked
                icon.setImageResource(resource)
            }
        }
    }

    override fun onCreate(
        parent: ViewGroup
    ): BindingViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.selector_item,
                null,
                false
            )
        // id always holds the ID currently being checked, so the first null result falls through
        // to the exception, which names that view; with icon1 present and icon2 missing, for
        // example, the message reports icon2.
        var id = android.R.id.icon1
        val icon1 = a5_2.a(android.R.id.icon1, view) as ImageView?
        if (icon1 != null) {
            id = android.R.id.icon2
            val icon2 = a5_2.a(android.R.id.icon2, view) as ImageView?
            if (icon2 != null) {
                id = android.R.id.text1
                val text = a5_2.a(android.R.id.text1, view) as TextView?
                if (text != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws
                    // ClassCastException before any binding is built.
                    val layout = view as ConstraintLayout
                    val binding = SelectorItemBinding(layout, text, icon1, icon2)
                    return BindingViewHolder(
                        binding
                    )
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(message)
    }
}
