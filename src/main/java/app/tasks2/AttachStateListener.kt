package app.tasks2

import android.view.View
import com.syrefen.ui.dynamic.DynamicValuesManager

/**
 * Forwards attach state changes to the handler selected by [type].
 */
class AttachStateListener(
        val target: Any,
        val type: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            1 -> {
                // A view coming back to the window gets the current dynamic values, which may have
                // changed while it was detached.
                val manager = target as DynamicValuesManager
                manager.attachedViews[view]?.let { manager.applyValues(view, it) }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
