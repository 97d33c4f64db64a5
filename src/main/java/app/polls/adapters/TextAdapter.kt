/*
 * Shows TextItem titles in a TextView that is the whole inflated row. a compares whole items,
 * while b accepts any pair.
 */
package app.polls.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.a_2
import databinding.TextItemBinding

internal class TextAdapter : a_2<BindingViewHolder, TextItem>() {

    override fun a(oldItem: TextItem, newItem: TextItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: TextItem, newItem: TextItem) = true

    override fun e(holder: BindingViewHolder, item: TextItem) {
        val binding = holder.binding as TextItemBinding
        // Assigning textSize calls setTextSize(float), which reads the value as sp.
        binding.text.textSize = item.textSize
        binding.text.text = item.title
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558794, parent, false)
            ?: throw NullPointerException("rootView")
        val text = view as TextView
        // The TextView is both the root and the text field, so it is passed twice.
        return BindingViewHolder(TextItemBinding(text, text))
    }
}
