package com.syrefen.toolbar.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A toolbar action view that shows a progress wheel while its action runs.
 */
class ProgressMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(progress)
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }
}
