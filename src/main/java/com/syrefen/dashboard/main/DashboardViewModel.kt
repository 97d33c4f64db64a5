/*
 * Holds the dashboard screen state in a StateFlow that starts at LoadingState and sends one-off
 * DashboardAction events through a shared flow. Construction calls onReloadClick, which runs
 * DashboardReload in viewModelScope. onRefresh emits an action, then builds DashboardData on the
 * IO dispatcher from the session user's profile and the API's blocks. Failures other than
 * cancellation are logged and may set EmptyState; otherwise the previous state stays.
 */
package com.syrefen.dashboard.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrefen.api.DashboardApi
import com.syrefen.dashboard.DashboardAction
import com.syrefen.formatPhoneNumber
import com.syrefen.profile.data.ProfileField2 as ProfileField
import com.syrefen.profile.data.ProfileRepository2
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import java.util.concurrent.CancellationException

class DashboardViewModel(
  internal val session: DashboardSession,
  private val profileRepository: ProfileRepository2,
  internal val apiClient: DashboardApi
) : ViewModel(), DashboardActions {

  var refreshing: Boolean = false

  var loaded: Boolean = false

  val state: MutableStateFlow<DashboardState> = MutableStateFlow(LoadingState)

  /**
   * With no replay or buffer, emit suspends until current subscribers take the value and returns
   * at once if there are none.
   */
  val events: MutableSharedFlow<DashboardAction> = MutableSharedFlow()

  val listener: DashboardListener = DashboardListener(this)

  /**
   * Placed after every property so the launched reload finds them initialized.
   */
  init {
    onReloadClick()
  }

  internal suspend fun fetchProfile(userId: Long): Profile2? {
    // A null id and -1 both make the profile null.
    val profileId = profileRepository.getProfileId(userId) ?: -1L
    if (profileId == -1L) {
      return null
    }
    val profileFields = profileRepository.getTextValues(profileId)

    // Only ProfileField entries count, and with duplicate ids the first one wins.
    val firstName = (profileFields.firstOrNull { it is ProfileField && it.id == "firstName" } as? ProfileField)?.value
    val lastName = (profileFields.firstOrNull { it is ProfileField && it.id == "lastName" } as? ProfileField)?.value
    val fullName = Z4_2.a(firstName, lastName)

    val imageUrl = (profileFields.firstOrNull { it is ProfileField && it.id == "imageUrl" } as? ProfileField)?.value

    var email = (profileFields.firstOrNull { it is ProfileField && it.id == "email" } as? ProfileField)?.value
    // A blank email, such as "  ", becomes null rather than an empty value.
    if (email == null || email.isBlank()) {
      email = null
    }

    var phone = (profileFields.firstOrNull { it is ProfileField && it.id == "phone" } as? ProfileField)?.value
    var formattedPhone: String? = null
    // A blank phone also becomes null, so formatPhoneNumber runs only on non-blank text.
    if (phone != null) {
      if (phone.isBlank()) {
        phone = null
      }
      if (phone != null) {
        formattedPhone = phone.formatPhoneNumber()
      }
    }

    return Profile2(fullName, imageUrl, email, formattedPhone)
  }

  /**
   * Repository and API calls both run on the IO dispatcher; a null profile still yields
   * DashboardData.
   */
  private suspend fun fetchDashboard(): DashboardState = withContext(Dispatchers.IO) {
    val profile = fetchProfile(session.id)
    DashboardData(profile, apiClient.getBlocks())
  }

  suspend fun onRefresh() {
    // The action is emitted before loading starts, so subscribers hear of it even when the fetch
    // fails.
    events.emit(DashboardAction(false))
    try {
      state.value = fetchDashboard()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Logger.log("DashboardViewModel", 4, "Unable to refresh dashboard", e)
      // Only when w3_2.d returns true does the state switch to EmptyState; otherwise it keeps its
      // last value.
      if (w3_2.d(e)) {
        state.value = EmptyState
      }
    }
  }

  override fun onReloadClick() {
    // The coroutine is cancelled along with viewModelScope when the ViewModel is cleared.
    viewModelScope.launch {
      DashboardReload(this@DashboardViewModel).run()
    }
  }
}
