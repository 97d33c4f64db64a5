package io.sentry

import android.os.IBinder
import android.os.Messenger
import android.view.View
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Callback

/**
 * The shrinker's merged class of two slots (v, w) that several classes share:
 * - a view binding of a layout with one bound view w below its root v (type 14: the banner);
 * - a pair of values (the italic "edited"/"deleted" labels of posts, a button binding and its
 *   analytics);
 * - the Messenger of a bound service's binder (w);
 * - a Picasso [Callback] (type 24) of the view v loading the image of item w; it does nothing on
 *   either outcome.
 */
class Z0_2 : ViewBinding, Callback {

    @JvmField
    val type: Int

    @JvmField
    val v: Any?

    @JvmField
    var w: Any?

    constructor(type: Int, v: Any?, w: Any?) {
        this.type = type
        this.v = v
        this.w = w
    }

    constructor(v: Any?, w: Any?) : this(0, v, w)

    /** A Messenger that sends to the service behind [binder]. */
    constructor(binder: IBinder) : this(0, binder, Messenger(binder))

    override fun getRoot(): View = v as View

    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
    }
}
