/*
 * Sets a TextView's text color to the given value for the first state set of
 * ColorStateLists.selectedStates and to dark_primary_text for the second, whatever the theme; it
 * ignores any other view.
 */
package com.syrefen.ui.schedule.common.dynamic

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.syrefen.R
import com.syrefen.ui.dynamic.ColorStateLists
import util.color

@Keep
class TransformerDayTextColor : (View, Int) -> Unit {

    override fun invoke(view: View, value: Int) {
        if (view !is TextView) return

        val states = ColorStateLists.selectedStates
        val colors = intArrayOf(value, view.context.color(R.color.dark_primary_text))

        view.setTextColor(ColorStateList(states, colors))
    }

}
