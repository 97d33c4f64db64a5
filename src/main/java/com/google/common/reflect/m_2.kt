package com.google.common.reflect

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The shrinker's merged class of three slots (v, w, x) that several classes share: mostly a view
 * binding of a layout with two bound views (w, x) below its root v, where [type] tells which
 * layout it binds; also a pair of values kept with a third (a handler v and its pending item x).
 */
class m_2(
    @JvmField val v: Any?,
    @JvmField val w: Any?,
    @JvmField val x: Any?,
    @JvmField val type: Int,
) : ViewBinding {

    override fun getRoot(): View = v as View
}
