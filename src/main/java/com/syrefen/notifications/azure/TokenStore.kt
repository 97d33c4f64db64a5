/*
 * Holds the push token in a state flow backed by preferences. Any saved token is loaded when the
 * store is built, and each change is written back.
 */
package com.syrefen.notifications.azure

import com.syrefen.app.Preferences
import logging.Logger2
import kotlinx.coroutines.flow.MutableStateFlow

internal class TokenStore(private val preferences: Preferences) {

  val token =
    MutableStateFlow<String?>(null)

  init {
    preferences.prefs
      .getString("notifications.token", null)
      ?.let { token.value = it }
  }

  /**
   * An unchanged token causes no log entry, no preference write and no flow update.
   */
  fun saveToken(newToken: String) {
    if (token.value != newToken) {
      Logger2.log(
        "Notifications",
        "Updating token to: $newToken"
      )
      preferences.putString("notifications.token", newToken)
      token.value = newToken
    }
  }
}
