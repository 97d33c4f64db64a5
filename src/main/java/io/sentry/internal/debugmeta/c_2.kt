package io.sentry.internal.debugmeta

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The shrinker's merged class of three slots (v, w, x) that several classes share:
 * - a view binding of a layout with bound views (w, x) below its root v; [type] tells which
 *   layout it binds;
 * - a pair or triple of values (the column adapters of a SQLDelight table, a presenter's
 *   activity and its arguments);
 * - type 29: the endless schedule's dates, shared by its sessions model and its calendar; w is
 *   the flow the model emits the dates to and the calendar collects (the last value replayed).
 */
class c_2 : ViewBinding {

    @JvmField
    val type: Int

    @JvmField
    val v: Any?

    @JvmField
    val w: Any?

    @JvmField
    val x: Any?

    constructor(v: Any?, w: Any?, x: Any?, type: Int) {
        this.type = type
        this.v = v
        this.w = w
        this.x = x
    }

    constructor(type: Int, v: Any?, w: Any?) : this(v, w, null, type)

    constructor(v: Any?, w: Any?) : this(v, w, null, 0)

    constructor(type: Int) : this(null, if (type == 29) MutableSharedFlow<Any?>(replay = 1) else null, null, type)

    override fun getRoot(): View = v as View
}
