/*
 * Loaded settings state: the contact email, the formatted phone, the settings and the progress
 * flag.
 */
package com.syrefen.profile.ui.notifications

import com.syrefen.api.mobile.entities.NotificationsSettings

data class NotificationsData(
  val email: String,
  val phone: String?,
  val settings: NotificationsSettings,
  override val progress: Boolean
) : NotificationSwitch {
  /**
   * The text starts with Data instead of the class name.
   */
  override fun toString(): String =
    "Data(email=$email, phone=$phone, settings=$settings, progress=$progress)"
}
