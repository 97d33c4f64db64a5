/*
 * Reloads the view model's events each time the app state reaches FOREGROUND; every other state is
 * ignored.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import com.syrefen.lifecycle.AppState

internal class AppStateHandler(
    private val eventsView: EventsView,
    private val context: Context
) {

    suspend fun handle(appState: AppState) {
        if (appState == AppState.FOREGROUND) {
            eventsView.viewModel.updateEvents(context)
        }
    }
}
