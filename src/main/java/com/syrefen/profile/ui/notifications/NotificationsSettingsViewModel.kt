/*
 * Keeps the notification settings screen state in a flow and drives loads and saves through the
 * model. Each action goes through operation, which first marks the current state as in progress.
 * It then runs the model call on the IO dispatcher and writes the result, or an error state if the
 * call throws. Saves are chained through saveJob, so they reach the model in the order they were
 * made.
 */
package com.syrefen.profile.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.mobile.entities.NotificationsSettings
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class NotificationsSettingsViewModel internal constructor(
  private val repository: NotificationsSettingsModel
) : ViewModel(), NotificationsSettingsHandler {

  val state: MutableStateFlow<NotificationSwitch> =
    MutableStateFlow(value = NotificationsEmpty)

  @Volatile
  private var saveJob: Job? = null

  init {
    // The first load starts as soon as the view model is built.
    reloadSettings()
  }

  /**
   * A cancellation is rethrown, so a cancelled job ends instead of showing an error state.
   */
  fun operation(action: suspend () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
    try {
      state.update { it.reduceState() }
      action()
    } catch (error: CancellationException) {
      throw error
    } catch (error: Throwable) {
      // Any other failure replaces the state, so earlier data is dropped until the next load or
      // save succeeds.
      state.update { NotificationsError(error, false) }
    }
  }

  override fun onSettingsChange(settings: NotificationsSettings) {
    // The change shows at once, so a next change is built on it. Saves run one after another, and
    // only the latest one's result replaces the state.
    state.update { if (it is NotificationsData) it.copy(settings = settings) else it }
    val previousSave = saveJob
    saveJob = operation {
      previousSave?.join()
      val newValue = repository.setState(settings)
      if (saveJob == currentCoroutineContext().job) state.value = newValue
    }
  }

  override fun reloadSettings() {
    operation {
      val newValue = repository.getState()
      state.value = newValue
    }
  }

  // Marks the current state as in progress. Empty stays empty.
  private fun NotificationSwitch.reduceState(): NotificationSwitch =
    when (this) {
      NotificationsEmpty -> NotificationsEmpty
      is NotificationsData -> copy(progress = true)
      is NotificationsError -> copy(progress = true)
    }
}
