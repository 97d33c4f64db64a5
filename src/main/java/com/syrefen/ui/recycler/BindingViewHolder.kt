package com.syrefen.ui.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row holder that keeps the view binding of its row; the row is the binding's root.
 */
open class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
