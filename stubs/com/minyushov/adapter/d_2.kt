// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the RecyclerView adapter that hands each item to its delegate.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the items of [items], each drawn by the first of [delegates] whose item class it is; the
 * view type of a row is the index of its delegate.
 */
open class d_2(
    private val items: ItemSource,
    delegates: Array<out a_2<*, *>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates: List<a_2<RecyclerView.ViewHolder, Any>> =
        delegates.map {
            @Suppress("UNCHECKED_CAST")
            it as a_2<RecyclerView.ViewHolder, Any>
        }

    private val itemClasses: List<Class<*>> = this.delegates.map { it.d() }

    init {
        items.attach(this)
    }

    fun getItem(position: Int): Any = items.getItem(position)!!

    override fun getItemCount(): Int = items.getItemCount()

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegates[viewType]
        val holder = delegate.g(parent)
        val onClick = delegate.clickHandler()
        if (onClick != null) {
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    @Suppress("UNCHECKED_CAST")
                    (onClick as Function2<Any?, Any?, Any?>).invoke(getItem(position), position)
                }
            }
        }
        val onLongClick = delegate.longClickHandler()
        if (onLongClick != null) {
            holder.itemView.setOnLongClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    @Suppress("UNCHECKED_CAST")
                    (onLongClick as Function2<Any?, Any?, Any?>).invoke(getItem(position), position)
                }
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[holder.itemViewType].e(holder, getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            delegates[holder.itemViewType].f(holder, getItem(position), payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].h(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].i(holder)
    }

    /** Tells this adapter that the items changed from [oldItems] to [newItems], compared by their delegates. */
    fun dispatchChange(oldItems: List<Any?>, newItems: List<Any?>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val delegate = sameDelegate(oldItems[oldPosition], newItems[newPosition]) ?: return false
                return delegate.b(oldItems[oldPosition]!!, newItems[newPosition]!!)
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val delegate = sameDelegate(oldItems[oldPosition], newItems[newPosition]) ?: return false
                return delegate.a(oldItems[oldPosition]!!, newItems[newPosition]!!)
            }

            override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
                val delegate = sameDelegate(oldItems[oldPosition], newItems[newPosition]) ?: return null
                return delegate.c(oldItems[oldPosition]!!, newItems[newPosition]!!)
            }
        }).dispatchUpdatesTo(this)
    }

    private fun sameDelegate(oldItem: Any?, newItem: Any?): a_2<RecyclerView.ViewHolder, Any>? {
        if (oldItem == null || newItem == null) return null
        val type = viewTypeOf(oldItem)
        return if (type == viewTypeOf(newItem)) delegates[type] else null
    }

    private fun viewTypeOf(item: Any): Int {
        val index = itemClasses.indexOfFirst { it.isInstance(item) }
        check(index >= 0) { "No delegate for item $item" }
        return index
    }

    /** The list that a [d_2] shows: it tells its adapter of every change. */
    interface ItemSource {
        fun getItemCount(): Int

        fun getItem(position: Int): Any?

        fun attach(adapter: d_2)
    }
}
