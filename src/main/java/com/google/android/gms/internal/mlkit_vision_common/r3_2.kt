package com.google.android.gms.internal.mlkit_vision_common

import com.minyushov.adapter.a_2
import com.minyushov.adapter.d_2

/**
 * Shrunk name of the com.minyushov.adapter builder: an adapter that shows [items] through
 * [delegates].
 */
object r3_2 {

    @JvmStatic
    fun a(items: d_2.ItemSource, delegates: Array<out a_2<*, *>>): d_2 = d_2(items, delegates)

    @JvmStatic
    @JvmName("b")
    fun a(items: d_2.ItemSource, vararg delegates: a_2<*, *>): d_2 = d_2(items, delegates)
}
