package com.syrefen.maps.google.common

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.R

/**
 * The bottom sheet of a map pin (the included layout map_pin_sheet): its title and text in a
 * scrolling part, and the row of its schedule and directions buttons.
 */
class PinSheetBinding(
    val sheetLayout: LinearLayout,
    val scrollView: View,
    val titleText: TextView,
    val subtitleText: TextView,
    val actions: LinearLayout,
    val scheduleButton: Button,
    val directionsButton: Button
) {
    companion object {
        fun bind(view: View): PinSheetBinding {
            val root = view as LinearLayout
            return PinSheetBinding(
                root,
                root.findViewById<View>(R.id.map_pin_sheet_scroll)!!,
                root.findViewById<TextView>(R.id.map_pin_sheet_title)!!,
                root.findViewById<TextView>(R.id.map_pin_sheet_subtitle)!!,
                root.findViewById<LinearLayout>(R.id.map_pin_sheet_actions)!!,
                root.findViewById<Button>(R.id.map_pin_sheet_schedule)!!,
                root.findViewById<Button>(R.id.map_pin_sheet_directions)!!
            )
        }
    }
}
