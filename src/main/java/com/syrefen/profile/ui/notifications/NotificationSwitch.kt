/*
 * Screen states for notification settings; each one says whether a request is running.
 */
package com.syrefen.profile.ui.notifications

sealed interface NotificationSwitch {
  abstract val progress: Boolean
}
