package com.syrefen.auth.common.state

import analytics.AnalyticsDispatcher
import android.content.Context
import auth.AuthInfo
import com.syrefen.auth.common.PremoderationHelper
import com.syrefen.auth.data.AuthDataRepository
import com.syrefen.auth.data.AuthStorage
import com.syrefen.auth.root.AuthRootKey
import flow.Direction
import flow.a_2
import app.startup.ScreenLauncher
import com.syrefen.createIoScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloseAuthUseCase(
        private val navigator: AnalyticsDispatcher,
        private val authStorage: AuthStorage,
        private val settingsUseCase: EventAuthSettingsUseCase,
        private val premoderationHelper: PremoderationHelper
) {

  fun close(context: Context) {
    navigator.trackNotNowTapped()
    ScreenLauncher.showEventList(context)
  }

  /**
   * Back on the first sign-in screen: the request's cancel route, or the events as [close] does
   * when the event cannot be used without a sign-in.
   */
  fun cancel(context: Context, info: AuthInfo) {
    createIoScope().launch(Dispatchers.Main) {
      if (settingsUseCase.isAuthRequired(info.eventId)) close(context)
      else a_2.c(context).g(a_2.f(info.cancelRoute), Direction.BACKWARD)
    }
  }

  fun skipRegistration(context: Context, info: AuthInfo) {
    navigator.trackNotNowTapped()
    (authStorage as AuthDataRepository).preferences.putBoolean(info.eventId, "registration_skipped", true)

    a_2.c(context).g(a_2.f(info.cancelRoute), Direction.BACKWARD)
  }

  suspend fun confirmPremoderation(context: Context, authInfo: AuthInfo) {
    navigator.trackNotNowTapped()
    (authStorage as AuthDataRepository).preferences.putBoolean(authInfo.eventId, "registration_skipped", true)

    val isAuthRequired = settingsUseCase.isAuthRequired(authInfo.eventId)
    if (isAuthRequired) {
      // Return to the most recent auth root screen in the navigation history, if there is one
      val authRootKey = a_2.c(context).g.firstOrNull { it is AuthRootKey }
      if (authRootKey != null) {
        a_2.c(context).e(authRootKey)
      }
    } else {
      a_2.c(context).g(a_2.f(authInfo.cancelRoute), Direction.BACKWARD)
    }
  }
}
