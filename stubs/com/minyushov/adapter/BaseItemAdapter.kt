// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the [a_2] delegate under the member names areItemsSame/areContentsSame/getChangePayload/createHolder/bindItem/bindPayload.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemAdapter<VH : RecyclerView.ViewHolder, I : Any>(
    onClick: Any? = null,
    onLongClick: Any? = null
) : a_2<VH, I>(onClick, onLongClick) {

    /** The constructor with Kotlin's default-argument mask (see [a_2]). */
    constructor(onClick: Any?, onLongClick: Any?, defaults: Int) : this(
        if (defaults and 1 != 0) null else onClick,
        if (defaults and 2 != 0) null else onLongClick
    )

    abstract fun areItemsSame(oldItem: I, newItem: I): Boolean

    abstract fun areContentsSame(oldItem: I, newItem: I): Boolean

    open fun getChangePayload(oldItem: I, newItem: I): Any? = null

    abstract fun createHolder(parent: ViewGroup): VH

    abstract fun bindItem(holder: VH, item: I)

    open fun bindPayload(holder: VH, item: I, payloads: List<Any?>) = bindItem(holder, item)

    final override fun b(oldItem: I, newItem: I) = areItemsSame(oldItem, newItem)

    final override fun a(oldItem: I, newItem: I) = areContentsSame(oldItem, newItem)

    final override fun c(oldItem: I, newItem: I) = getChangePayload(oldItem, newItem)

    final override fun g(parent: ViewGroup) = createHolder(parent)

    final override fun e(holder: VH, item: I) = bindItem(holder, item)

    final override fun f(holder: VH, item: I, payloads: List<Any>) = bindPayload(holder, item, payloads)
}
