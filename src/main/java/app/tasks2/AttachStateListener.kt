package app.tasks2

import android.view.View
import com.syrefen.ui.dynamic.DynamicValuesManager

/**
 * Hears a view being attached to or detached from its window for the handler selected by [type];
 * type 1: DynamicValuesManager applies the view's dynamic values again when it is attached, so a
 * view that was detached while the values changed shows the current ones.
 */
class AttachStateListener(
        val target: Any,
        val type: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            1 -> {
                val manager = target as DynamicValuesManager
                manager.attachedViews[view]?.let { manager.applyValues(view, it) }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
