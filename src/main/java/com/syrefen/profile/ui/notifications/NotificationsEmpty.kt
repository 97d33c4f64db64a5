package com.syrefen.profile.ui.notifications

/**
 * Before the first load finishes: the screen shows nothing in its card.
 */
data object NotificationsEmpty : NotificationSwitch {
  override val progress: Boolean = false
}
