/*
 * Starts a modal authentication flow from the dashboard for the given event, after first marking
 * the view model as refreshing.
 */
package com.syrefen.dashboard.main

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.auth.service.ModalAuthBehaviour

class DashboardKeyContentAuth(
  private val viewModel: DashboardViewModel,
  private val auth: AuthServiceContract,
  private val context: Context,
  private val eventId: Long
) {

  suspend fun run() {
    // This is set before auth begins, so the next resume does a full reload instead of a silent
    // refresh.
    viewModel.refreshing = true
    auth.create(
      ModalAuthBehaviour(
        context = context,
        eventId = eventId,
        source = AuthSource.DASHBOARD
      )
    ).execute()
  }
}
