// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the delegate that creates and binds the rows of one item class.
package com.minyushov.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Handles the items of one class ([d]) in a [d_2] adapter. [onClick] and [onLongClick] (functions of
 * two arguments) receive the item and its adapter position when its row is clicked or long-clicked.
 */
abstract class a_2<VH : RecyclerView.ViewHolder, I : Any>(
    val onClick: Any? = null,
    val onLongClick: Any? = null
) {

    /** The constructor with Kotlin's default-argument mask: bit 1 leaves [onClick] out, bit 2 [onLongClick]. */
    constructor(onClick: Any?, onLongClick: Any?, defaults: Int) : this(
        if (defaults and 1 != 0) null else onClick,
        if (defaults and 2 != 0) null else onLongClick
    )

    /** The class of the items this delegate handles: by default the item type argument of the subclass. */
    open fun d(): Class<*> {
        var type: Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == a_2::class.java) {
                return rawClass(type.actualTypeArguments[1])
            }
            val raw = if (type is ParameterizedType) type.rawType as Class<*> else type as Class<*>
            type = raw.genericSuperclass
        }
        return Any::class.java
    }

    /** Creates the holder of one row. */
    abstract fun g(parent: ViewGroup): VH

    /** Binds [item] to [holder]. */
    abstract fun e(holder: VH, item: I)

    /** Binds the changes named by [payloads] (from [c]); by default binds the whole item. */
    open fun f(holder: VH, item: I, payloads: List<Any>) {
        e(holder, item)
    }

    /** Whether the two items have the same contents (DiffUtil areContentsTheSame). */
    open fun a(oldItem: I, newItem: I): Boolean = oldItem == newItem

    /** Whether the two items stand for the same entry (DiffUtil areItemsTheSame). */
    open fun b(oldItem: I, newItem: I): Boolean = oldItem == newItem

    /** The payload describing the change from [oldItem] to [newItem] (DiffUtil getChangePayload). */
    open fun c(oldItem: I, newItem: I): Any? = null

    /** The row of [holder] was attached to the window. */
    open fun h(holder: VH) {
    }

    /** The row of [holder] was detached from the window. */
    open fun i(holder: VH) {
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is TypeVariable<*> -> rawClass(type.bounds[0])
        else -> Any::class.java
    }
}
