// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the [a_2] delegate under the member names isItemTheSame/isContentTheSame/onCreate/onBind.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter<VH : RecyclerView.ViewHolder, I : Any>(
    onClick: Any? = null,
    onLongClick: Any? = null
) : a_2<VH, I>(onClick, onLongClick) {

    abstract fun isItemTheSame(oldItem: I, newItem: I): Boolean

    abstract fun isContentTheSame(oldItem: I, newItem: I): Boolean

    abstract fun onCreate(parent: ViewGroup): VH

    abstract fun onBind(holder: VH, item: I)

    final override fun b(oldItem: I, newItem: I) = isItemTheSame(oldItem, newItem)

    final override fun a(oldItem: I, newItem: I) = isContentTheSame(oldItem, newItem)

    final override fun g(parent: ViewGroup) = onCreate(parent)

    final override fun e(holder: VH, item: I) = onBind(holder, item)
}
