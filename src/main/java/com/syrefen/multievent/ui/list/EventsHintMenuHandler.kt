/*
 * Rebuilds the hint toolbar's menu. It always clears the menu, and it inflates the events hint
 * menu only when enabled is true and the first value of the EventsHint preview flag is true.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import com.syrefen.FeaturePreview
import com.syrefen.R
import com.syrefen.toolbar.Toolbar
import kotlinx.coroutines.flow.first

internal class EventsHintMenuHandler(
    private val eventsView: EventsView,
    private val context: Context
) {

    suspend fun handle(enabled: Boolean) {
        with<Toolbar, Unit>(eventsView.binding.hintToolbar) {
            menu.clear()

            if (!enabled) return

            if (FeaturePreview.EventsHint.isEnabled(context).first()) {
                inflateMenu(R.menu.menu_events_hint)
            }
        }
    }
}
