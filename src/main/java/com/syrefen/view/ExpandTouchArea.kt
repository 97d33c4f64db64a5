package com.syrefen.view

import android.view.View

/**
 * Enlarges the touch area of [views] (children of one parent) by [margin] pixels on each side,
 * once their parent is laid out.
 */
fun expandTouchArea(margin: Int, vararg views: View) {
    val parent = views.first().parent as View
    parent.addOnLayoutChangeListener(TouchDelegateInstaller(parent, arrayOf(*views), margin, 0))
}
