/*
 * CoordinatorLayout behaviour that shifts a view downward according to how far the app bar has
 * scrolled. layoutDependsOn attaches the behaviour to the first AppBarLayout it sees.
 * onOffsetChanged then sets the view's translationY from the bar's offset.
 */
package com.syrefen.attendees.ui.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.room.H_2
import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior as BaseBehavior
import com.google.android.material.appbar.AppBarLayout

@Keep
internal class AttendeeBackgroundBehaviour(
    context: Context,
    attrs: AttributeSet
) : BaseBehavior<View>(context, attrs),
    AppBarLayout.OnOffsetChangedListener {

    private val maxOffset: Int = H_2.e(1, 40).toInt()

    private var view: View? = null

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) {
            // Only the first child is captured and the listener is added once, so later calls with
            // other children still report the dependency but never move those children.
            if (view == null) {
                view = child
                dependency.addOnOffsetChangedListener(this)
            }
            return true
        }
        return false
    }

    override fun onOffsetChanged(appBar: AppBarLayout, offset: Int) {
        val view = view ?: return
        val abs = Math.abs(offset)

        // If maxOffset were 100, an offset of -30 would give a translation of 70, an offset of 0
        // would give 100, and an offset of -150 would reset it to 0.
        if (abs <= maxOffset) {
            val translationY = maxOffset - Math.abs(offset)
            view.translationY = translationY.toFloat()
        } else {
            view.translationY = 0f
        }
    }
}
