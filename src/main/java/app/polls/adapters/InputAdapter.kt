/*
 * Binds a free-text answer row as an EditText and forwards each change of its text, with the
 * item's key, to the callback. Rows count as the same row when their keys match, and as unchanged
 * only when the whole items are equal. On each bind the watcher left by the previous bind, kept in
 * the view's tag, is removed before a new watcher for the current item is added.
 */
package app.polls.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.minyushov.adapter.a_2
import com.syrefen.R
import com.syrefen.polls.data.PollChoice
import com.syrefen.ui.recycler.BindingViewHolder
import databinding.TextItemBinding

/**
 * The text answer of a free-text question: each edit by the user goes to [callback] with the
 * item's key.
 */
internal class InputAdapter(private val callback: (PollChoice, String) -> Unit) : a_2<BindingViewHolder, KeyedTextItem>() {

    override fun a(oldItem: KeyedTextItem, newItem: KeyedTextItem) = oldItem == newItem

    override fun b(oldItem: KeyedTextItem, newItem: KeyedTextItem) = oldItem.key == newItem.key

    override fun e(holder: BindingViewHolder, item: KeyedTextItem) {
        // The old watcher is removed before setText, so a text change made by the code does not
        // reach the callback.
        val input = (holder.binding as TextItemBinding).text as EditText
        (input.tag as? TextWatcher)?.let(input::removeTextChangedListener)
        // The typed text stays as it is when the same row is bound again.
        if (input.text.toString() != (item.text ?: "")) input.setText(item.text)
        input.isEnabled = item.enabled
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) = callback(item.key, s.toString())
        }
        // The watcher is kept in the tag so that the next bind of this recycled view can remove
        // it. Otherwise old watchers would keep reporting edits under an earlier item's key.
        input.tag = watcher
        input.addTextChangedListener(watcher)
    }

    override fun g(parent: ViewGroup): BindingViewHolder {
        // The same EditText serves as both the root and the text of the binding.
        val input = LayoutInflater.from(parent.context).inflate(R.layout.poll_input_item, parent, false) as EditText
        return BindingViewHolder(TextItemBinding(input, input))
    }
}
