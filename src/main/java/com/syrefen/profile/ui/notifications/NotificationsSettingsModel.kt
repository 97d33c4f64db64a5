/*
 * Reads and writes notification settings on the IO dispatcher and turns each result into a
 * NotificationsData state. Both calls carry the email and formatted phone given at construction
 * and set progress to false. The injected dependencies are resolved lazily on their first use.
 */
package com.syrefen.profile.ui.notifications

import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.getNotificationSettings
import com.syrefen.api.setNotificationSettings
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.formatPhoneNumber
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class NotificationsSettingsModel(
  private val scopeId: Long,
  private val email: String,
  private val phone: String
) : KoinComponent {
  private val settingsStore: Lazy<DefaultProfileApi> = inject()
  private val analytics: Lazy<ProfileRepository2> = inject()
  private val navigator: Lazy<ProfileDataSource> = inject()

  suspend fun getState(): NotificationSwitch = withContext(Dispatchers.IO) {
    val settings = settingsStore.value.getNotificationSettings()
    NotificationsData(email, phone.formatPhoneNumber(), settings, false)
  }

  /**
   * The remote write runs first, so if it throws, the local save is skipped and the exception
   * reaches the caller.
   */
  suspend fun setState(settings: NotificationsSettings): NotificationSwitch = withContext(Dispatchers.IO) {
    settingsStore.value.setNotificationSettings(settings)
    // If no profile id is found for scopeId, -1 is passed in its place.
    navigator.value.saveNotificationSettings(scopeId, analytics.value.getProfileId(scopeId) ?: -1L, settings)
    NotificationsData(email, phone.formatPhoneNumber(), settings, false)
  }
}
