/*
 * Gives a chip a background that depends on its state, built from the same drawable resource
 * loaded twice. The selected state keeps the drawable as loaded, and every other state gets a copy
 * tinted by theme. If either result of J4_2.a is null, it throws IllegalArgumentException.
 */
package com.syrefen.ui.schedule.common.dynamic

import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.annotation.Keep
import com.syrefen.R
import com.syrefen.Theme
import androidx.core.graphics.drawable.DrawableCompat as A5
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import util.color

@Keep
class TransformerChipBackgroundTheme : (View, Theme) -> Unit {

    companion object {
        private val STATE_SELECTED = intArrayOf(android.R.attr.state_selected)
        private val STATE_NORMAL = intArrayOf()
    }

    override fun invoke(view: View, value: Theme) {
        val drawableRes = R.drawable.bg_slot_type
        val selectedDrawable = J4_2.a(view.context, drawableRes)
            ?: throw IllegalArgumentException("Unable to find drawable resource")

        // mutate() keeps the tint on this instance so it does not spread to other drawables that
        // share the resource's state.
        val normalDrawable = (J4_2.a(view.context, drawableRes)
            ?: throw IllegalArgumentException("Unable to find drawable resource")).mutate()

        val selectedTint = when(value) {
            Theme.Dark -> view.context.color(R.color.dark_bg)
            Theme.Light -> view.context.color(2131100565)
        }

        A5.setTint(normalDrawable, selectedTint)

        val stateListDrawable = StateListDrawable()
        // Order matters here: a state list takes the first entry that matches, and the empty set
        // matches everything, so the selected entry must come first.
        stateListDrawable.addState(STATE_SELECTED, selectedDrawable)
        stateListDrawable.addState(STATE_NORMAL, normalDrawable)

        view.background = stateListDrawable
    }
}
