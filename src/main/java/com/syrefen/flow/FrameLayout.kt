package com.syrefen.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

/**
 * A screen container: keeps the last window insets it received and hands them to every child,
 * also to a screen added after the insets came.
 */
class FrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.FrameLayout(context, attrs) {

    var lastInsets: WindowInsets? = null

    init {
        setOnApplyWindowInsetsListener(FrameLayoutInsetsListener(this))
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        lastInsets?.let { child.dispatchApplyWindowInsets(WindowInsets(it)) }
    }
}
