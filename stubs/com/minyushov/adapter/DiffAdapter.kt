// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the [a_2] delegate under the member names areItemsTheSame/areContentsTheSame/createViewHolder/bind.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DiffAdapter<VH : RecyclerView.ViewHolder, I : Any>(
    onClick: Any? = null,
    onLongClick: Any? = null
) : a_2<VH, I>(onClick, onLongClick) {

    /** The constructor with Kotlin's default-argument mask (see [a_2]). */
    constructor(onClick: Any?, onLongClick: Any?, defaults: Int) : this(
        if (defaults and 1 != 0) null else onClick,
        if (defaults and 2 != 0) null else onLongClick
    )

    abstract fun areItemsTheSame(oldItem: I, newItem: I): Boolean

    abstract fun areContentsTheSame(oldItem: I, newItem: I): Boolean

    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bind(holder: VH, data: I)

    final override fun b(oldItem: I, newItem: I) = areItemsTheSame(oldItem, newItem)

    final override fun a(oldItem: I, newItem: I) = areContentsTheSame(oldItem, newItem)

    final override fun g(parent: ViewGroup) = createViewHolder(parent)

    final override fun e(holder: VH, item: I) = bind(holder, data = item)
}
