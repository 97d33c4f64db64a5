/*
 * Tints a chip's background with the given color for the first state set of
 * ColorStateLists.selectedStates and with transparent for the second, pairing colors with state
 * sets by index.
 */
package com.syrefen.ui.schedule.common.dynamic

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import com.syrefen.ui.dynamic.ColorStateLists

@Keep
class TransformerChipBackgroundTintColor : (View, Int) -> Unit {

    override fun invoke(view: View, value: Int) {
        val selectedStates = ColorStateLists.selectedStates
        val stateList = ColorStateList(selectedStates, intArrayOf(value, Color.TRANSPARENT))
        ViewCompat.setBackgroundTintList(view, stateList)
    }

}
