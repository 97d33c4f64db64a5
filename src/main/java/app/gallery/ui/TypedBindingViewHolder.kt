package app.gallery.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row holder that keeps the typed view binding of its row (the results rows read their views
 * from it without a cast); the row is the binding's root.
 */
open class TypedBindingViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
