package com.syrefen.maps.vk

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.R
import com.syrefen.toolbar.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of the outdoor map (layout outdoor_map_view): the toolbar, the error with its retry
 * button, the progress, the holder of the map, the my-location button and the place card.
 */
class OutdoorMapBinding(
    val root: View,
    val toolbarContainer: FrameLayout,
    val errorText: TextView,
    val errorLayout: LinearLayout,
    val progressOverlay: FrameLayout,
    val mapHolder: FrameLayout,
    val fab: FloatingActionButton,
    val locationCard: LocationCardBinding,
    val errorRetry: Button,
    val toolbar: Toolbar,
)

/** The place card (the included layout map_pin_sheet): its title, text and schedule button. */
class LocationCardBinding(
    val root: LinearLayout,
    val scrollContainer: View,
    val title: TextView,
    val subtitle: TextView,
    val scheduleButton: Button,
) {
    companion object {
        fun bind(view: View): LocationCardBinding {
            val root = view as LinearLayout
            return LocationCardBinding(
                root,
                root.findViewById<View>(R.id.map_pin_sheet_scroll)!!,
                root.findViewById<TextView>(R.id.map_pin_sheet_title)!!,
                root.findViewById<TextView>(R.id.map_pin_sheet_subtitle)!!,
                root.findViewById<Button>(R.id.map_pin_sheet_schedule)!!,
            )
        }
    }
}
