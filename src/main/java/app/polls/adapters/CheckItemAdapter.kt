/*
 * Binds CheckItem values to a row made of a ConstraintLayout root, an ImageView icon and a
 * CheckedTextView label. g inflates the row and builds a CheckItemBinding. e sets every field at
 * once. f updates only the fields whose bits are set in each Int payload. c builds those bits by
 * comparing two items field by field, so the bit values in c and f must stay in step.
 */
package app.polls.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import databinding.CheckItemBinding
import androidx.core.widget.ImageViewCompat as ImageTints

internal class CheckItemAdapter(onClick: Function2<*, *, *>? = null, callbacks: Function2<*, *, *>? = null) :
    a_2<BindingViewHolder, CheckItem>(onClick, callbacks) {

    override fun a(oldItem: CheckItem, newItem: CheckItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: CheckItem, newItem: CheckItem): Boolean {
        // Two items count as the same row only when both key and id match; the other fields may
        // still differ, and c encodes those differences.
        return oldItem.key == newItem.key && oldItem.id == newItem.id
    }

    // Bit flags telling which fields changed between the two items
    override fun c(oldItem: CheckItem, newItem: CheckItem): Any {
        // Example: if text and checkTint changed, payload becomes 1 or 32 = 33, and f then resets
        // only the label text and the icon tint.
        var payload = 0
        if (oldItem.text != newItem.text) {
            payload = payload.or(1)
        }
        if (oldItem.enabled != newItem.enabled) {
            payload = payload.or(4)
        }
        if (oldItem.backgroundTint != newItem.backgroundTint) {
            payload = payload.or(8)
        }
        if (oldItem.iconRes != newItem.iconRes) {
            payload = payload.or(16)
        }
        if (oldItem.checkTint != newItem.checkTint) {
            payload = payload.or(32)
        }
        if (oldItem.textColor != newItem.textColor) {
            payload = payload.or(64)
        }
        return payload
    }

    override fun e(holder: BindingViewHolder, item: CheckItem) {
        val binding = holder.binding as CheckItemBinding
        binding.root.isEnabled = item.enabled
        ViewCompat.setBackgroundTintList(
            binding.root,
            ColorStateList.valueOf(item.backgroundTint)
        )
        binding.txt.text = item.text
        binding.txt.setTextColor(item.textColor)
        // A null iconRes clears the drawable, so no earlier icon stays on the view.
        item.iconRes?.let { binding.checkbox.setImageResource(it) } ?: binding.checkbox.setImageDrawable(null)
        ImageTints.setImageTintList(
            binding.checkbox,
            ColorStateList.valueOf(item.checkTint)
        )
    }

    override fun f(holder: BindingViewHolder, item: CheckItem, payloads: List<Any>) {
        payloads.forEach { payload ->
            val intValue = payload as Int
            val binding = holder.binding as CheckItemBinding
            // The infix and binds tighter than ==, so this reads (intValue and 1) == 1.
            if (intValue and 1 == 1) {
                binding.txt.text = item.text
            }
            if (intValue and 4 == 4) {
                binding.root.isEnabled = item.enabled
            }
            if (intValue and 8 == 8) {
                ViewCompat.setBackgroundTintList(
                    binding.root,
                    ColorStateList.valueOf(item.backgroundTint)
                )
            }
            if (intValue and 16 == 16) {
                item.iconRes?.let { binding.checkbox.setImageResource(it) } ?: binding.checkbox.setImageDrawable(null)
            }
            if (intValue and 32 == 32) {
                ImageTints.setImageTintList(
                    binding.checkbox,
                    ColorStateList.valueOf(item.checkTint)
                )
            }
            if (intValue and 64 == 64) {
                binding.txt.setTextColor(item.textColor)
            }
        }
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558780, parent, false)
        // missingId holds the id being checked, so the exception names whichever view was absent
        // first.
        var missingId = android.R.id.checkbox
        val checkbox = a5_2.a(android.R.id.checkbox, view) as ImageView?
        if (checkbox != null) {
            missingId = android.R.id.title
            val title = a5_2.a(android.R.id.title, view) as CheckedTextView?
            if (title != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                val layout = view as ConstraintLayout
                return BindingViewHolder(CheckItemBinding(layout, checkbox, title))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
