package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.recyclerview.widget.RecyclerView

/** Shrunk name of the app's reset of a list's item decorations. */
object q0_2 {

    /** Removes every item decoration of [list] (RecyclerView.removeItemDecorationAt). */
    @JvmStatic
    fun a(list: RecyclerView) {
        while (list.itemDecorationCount > 0) {
            list.removeItemDecorationAt(0)
        }
    }
}
