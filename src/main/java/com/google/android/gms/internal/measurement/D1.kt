package com.google.android.gms.internal.measurement

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The shrinker's merged class of four slots (v, w, x, y) that several classes share: a view
 * binding of a layout with bound views (w, x, y) below its root v; [type] tells which layout it
 * binds where the caller gives it.
 */
class D1 : ViewBinding {

    @JvmField
    val type: Int

    @JvmField
    val v: Any?

    @JvmField
    val w: Any?

    @JvmField
    val x: Any?

    @JvmField
    val y: Any?

    constructor(v: Any?, w: Any?, x: Any?, y: Any?) {
        this.type = 0
        this.v = v
        this.w = w
        this.x = x
        this.y = y
    }

    constructor(v: Any?, w: Any?, x: Any?) : this(v, w, x, null)

    constructor(type: Int, v: Any?, w: Any?) {
        this.type = type
        this.v = v
        this.w = w
        this.x = null
        this.y = null
    }

    override fun getRoot(): View = v as View
}
