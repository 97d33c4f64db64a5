// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the [a_2] delegate under the member names areItemsTheSame/areContentsTheSame/getChangePayload/onCreateViewHolder/onBindViewHolder/bindPayloads.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemDelegate<VH : RecyclerView.ViewHolder, I : Any>(
    onClick: Any? = null,
    onLongClick: Any? = null
) : a_2<VH, I>(onClick, onLongClick) {

    /** The constructor with Kotlin's default-argument mask (see [a_2]). */
    constructor(onClick: Any?, onLongClick: Any?, defaults: Int) : this(
        if (defaults and 1 != 0) null else onClick,
        if (defaults and 2 != 0) null else onLongClick
    )

    abstract fun areItemsTheSame(oldItem: I, newItem: I): Boolean

    open fun areContentsTheSame(oldItem: I, newItem: I): Boolean = oldItem == newItem

    open fun getChangePayload(oldItem: I, newItem: I): Any? = null

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, item: I)

    open fun bindPayloads(holder: VH, item: I, payloads: List<Any?>) = onBindViewHolder(holder, item)

    final override fun b(oldItem: I, newItem: I) = areItemsTheSame(oldItem, newItem)

    final override fun a(oldItem: I, newItem: I) = areContentsTheSame(oldItem, newItem)

    final override fun c(oldItem: I, newItem: I) = getChangePayload(oldItem, newItem)

    final override fun g(parent: ViewGroup) = onCreateViewHolder(parent)

    final override fun e(holder: VH, item: I) = onBindViewHolder(holder, item)

    final override fun f(holder: VH, item: I, payloads: List<Any>) = bindPayloads(holder, item, payloads)
}
