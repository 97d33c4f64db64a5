/*
 * Failed state: keeps the thrown error along with the progress flag.
 */
package com.syrefen.profile.ui.notifications

data class NotificationsError(
  val throwable: Throwable,
  override val progress: Boolean
) : NotificationSwitch {
  override fun toString(): String = "Error(throwable=$throwable, progress=$progress)"
}
