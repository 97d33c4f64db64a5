/*
 * Sets a TextView's text color by ColorStateLists.selectedStates: white for the first state set
 * and the theme-based color from v5_2.a for the second. Views that are not TextViews are left
 * unchanged.
 */
package com.syrefen.ui.schedule.common.dynamic

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.syrefen.R
import com.syrefen.Theme
import com.syrefen.ui.dynamic.ColorStateLists
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import util.color

@Keep
class TransformerChipTextTheme: (View, Theme) -> Unit {

    override fun invoke(view: View, value: Theme) {
        if (view !is TextView) return

        val states = ColorStateLists.selectedStates
        val colors = intArrayOf(
            view.context.color(R.color.colorWhite),
            v5_2.a(view.context, value)
        )

        view.setTextColor(ColorStateList(states, colors))
    }
}
