package com.syrefen.maps.google.indoor

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import kotlinx.coroutines.launch

class MapViewClickListener(
    private val view: IndoorMapView2,
    private val context: Context
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        // maps() waits for the first map list, so the sheet appears only after it arrives.
        view.lifecycleScope.launch {
            val presenter = view.indoorMapPresenter as IndoorMapPresenter
            val data = presenter.maps()
            val sheet = SessionsBottomSheet(context)
            // The current map is shown selected; choosing an entry selects that map in the model.
            data.maps.forEach { map ->
                sheet.addItem(map.name, map == data.currentMap, MapReadyAction(view, map))
            }
            // Kept so the view can dismiss the sheet when detached.
            view.sessionsSheet = sheet
            sheet.show()
        }
    }
}
