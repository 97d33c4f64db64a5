/*
 * Stores incoming window insets on the container and gives each child a copy of them. It then lets
 * the view apply the stored insets and returns that result.
 */
package com.syrefen.flow

import android.view.View
import android.view.WindowInsets

class FrameLayoutInsetsListener(val container: FrameLayout) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        container.lastInsets = insets
        val consumed = WindowInsets(insets)
        val count = container.childCount
        for (i in 0 until count)
            container.getChildAt(i).dispatchApplyWindowInsets(consumed)
        val consumedSides = v.onApplyWindowInsets(container.lastInsets)
        return consumedSides
    }
}
