/*
 * Reloads the meeting details in the model's coroutine scope when invoked, and ignores the call
 * while a load is in progress.
 */
package com.syrefen.meetings.ui.details

import android.view.View
import kotlinx.coroutines.launch

class DetailsRefreshListener(private val screen: MeetingDetailsView) : Function1<View, Unit> {

    override fun invoke(view: View) {
        with(screen.presenter as MeetingDetailsPresenter) {
            // Skip while a load is already running
            if (model.isLoading) {
                return@invoke
            }

            model.scope.launch { model.reload() }
        }
    }
}
