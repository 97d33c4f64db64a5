/*
 * Tints a CompoundButton's button drawable red when it is checked and with the theme's secondary
 * text color otherwise; it ignores any other view.
 */
package com.syrefen.ui.schedule.common.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.Keep
import com.syrefen.R
import com.syrefen.Theme
import util.color
import androidx.core.widget.CompoundButtonCompat as CompoundButtonTint

@Keep
class SessionFavoriteButtonThemeTransformer : (View, Theme) -> Unit {

    companion object {
        /**
         * The checked set must come first: a ColorStateList takes the first set that matches, and
         * the empty set matches every state. The colors below pair with these sets by index.
         */
        private val STATE_CHECKED = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
    }

    override fun invoke(view: View, value: Theme) {
        if (view !is CompoundButton) return

        val colors = intArrayOf(
            view.context.color(R.color.colorRed),
            view.context.color(
                when(value) {
                    Theme.Dark -> R.color.dark_secondary_text
                    Theme.Light -> R.color.light_secondary_text
                }
            )
        )

        CompoundButtonTint.setButtonTintList(view, ColorStateList(STATE_CHECKED, colors))
    }
}
