package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/** Shrunk name of the app's switch of dragging an AppBarLayout by touch. */
object T4_2 {

    /**
     * Whether [appBar] can be dragged (AppBarLayout.Behavior.setDragCallback); an app bar outside
     * a CoordinatorLayout is left as it is.
     */
    @JvmStatic
    fun a(appBar: AppBarLayout, draggable: Boolean) {
        val params = appBar.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val behavior = params.behavior as? AppBarLayout.Behavior
            ?: AppBarLayout.Behavior().also { params.behavior = it }
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = draggable
        })
    }
}
