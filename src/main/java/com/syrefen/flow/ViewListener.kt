package com.syrefen.flow

import android.view.View

/**
 * Told by the navigation host of each step in the life of a screen's view.
 */
interface ViewListener {
    fun onViewCreated(view: View)
    fun onViewAdded(view: View)
    fun onViewAppeared(view: View)
    fun onViewWillDisappear(view: View)
    fun onViewDisappeared(view: View)
    fun onViewRemoved(view: View)
    fun onViewDestroyed(view: View)
}
