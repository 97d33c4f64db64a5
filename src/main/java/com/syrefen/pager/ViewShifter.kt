package com.syrefen.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrefen.flow.FlowNavigator

/**
 * Shows the view of one page at a time, given by a ViewShifterAdapter, and hands the screen's
 * navigation steps on to it.
 */
class ViewShifter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adapter: ViewShifterAdapter? = null

    /**
     * The view shown now, or null before the first page is selected.
     */
    var view: View? = null
        private set

    fun setAdapter(adapter: ViewShifterAdapter) {
        this.adapter = adapter
    }

    fun setView(view: View) {
        if (this.view === view) return
        (this.view as? FlowNavigator)?.onExit()
        removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.view = view
        (view as? FlowNavigator)?.onEnter()
    }

    fun onEnter() {
        (view as? FlowNavigator)?.onEnter()
    }

    fun onExit() {
        (view as? FlowNavigator)?.onExit()
    }

    fun onPause() {
        (view as? FlowNavigator)?.onPause()
    }

    fun onResume() {
        (view as? FlowNavigator)?.onResume()
    }

    /**
     * The screen is gone: the page views are released.
     */
    fun onRemove() {
        (view as? FlowNavigator)?.onRemove()
        removeAllViews()
        view = null
        adapter?.releaseViews()
    }
}
