package com.syrefen.imageviewer

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the viewer's toolbar below the status bar and its content above the navigation bar.
 */
internal class ImageViewerInsetsListener(private val view: ImageViewerView) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val toolbar = view.binding.toolbar
        toolbar.setPadding(bars.left, bars.top, bars.right, toolbar.paddingBottom)
        view.binding.root.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
