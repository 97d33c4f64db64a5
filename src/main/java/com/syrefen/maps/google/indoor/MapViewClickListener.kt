/*
 * Opens the floor picker when the floor title is tapped. It reads the floor list and current map
 * from the presenter, then shows one sheet row per floor, and each row selects its floor.
 */
package com.syrefen.maps.google.indoor

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import android.widget.TextView
import com.syrefen.R
import com.syrefen.ui.widget.ActionSheetBuilder
import kotlinx.coroutines.launch

class MapViewClickListener(
    private val view: IndoorMapView2,
    private val context: Context
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.lifecycleScope.launch {
            val presenter = view.indoorMapPresenter as IndoorMapPresenter
            // Suspends until the presenter has received a floor list at least once.
            val data = presenter.maps()
            val sheet = ActionSheetBuilder()
            data.items.forEach { map ->
                sheet.addItem(MapReadyAction(view, map)) { inflater, parent ->
                    (inflater.inflate(R.layout.item_sheet_text, parent, false) as TextView).also(IndoorPinLabelBinder(map, data)::invoke)
                }
            }
            // Kept on the view so that detaching the view dismisses the sheet.
            view.sessionsSheet = sheet.show(context, com.google.android.material.R.style.Theme_MaterialComponents_Light_BottomSheetDialog)
        }
    }
}
