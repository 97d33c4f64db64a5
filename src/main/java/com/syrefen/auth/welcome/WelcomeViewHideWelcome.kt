/*
 * Fades out the image, title and any visible description. It then collects locale changes since
 * the start time, loads that event's strings and takes onboarding info, using a default instance
 * when none exists. Each value is paired with WelcomeModelProfileIsFull2's result and passed to
 * the presenter.
 */
package com.syrefen.auth.welcome

import android.view.View
import com.syrefen.api.content.entities.EventStrings
import com.syrefen.view.fadeOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal suspend fun WelcomeView2.hideWelcome(immediate: Boolean) {
  binding.image.fadeOut(if (immediate) 0 else 1500)
  binding.title.fadeOut()
  if (binding.description.visibility == View.VISIBLE) {
    binding.description.fadeOut()
  }

  val welcomePresenter = presenter as WelcomePresenter
  val model = welcomePresenter.model
  // The collection runs in the presenter's scope until that scope is cancelled, and
  // distinctUntilChanged drops repeated onboarding info.
  model.authRepository.value.observeLocale(model.startTime)
    .map { model.eventsLogger.value.api.getStrings(model.startTime, it) }
    .map { it.onboardingInfo ?: EventStrings.OnboardingInfo() }
    .onCompletion { }
    .distinctUntilChanged()
    .flowOn(Dispatchers.Default)
    .map { it to WelcomeModelProfileIsFull2(model)() }
    .flowOn(Dispatchers.Default)
    .onEach { WelcomePresenterOnWelcomeShown(welcomePresenter)(it) }
    .launchIn(welcomePresenter.scope)
}
