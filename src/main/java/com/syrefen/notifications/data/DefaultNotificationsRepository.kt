/*
 * Wraps the notifications DAO so that every read and write runs on the IO dispatcher. Notification
 * ids are paired with the component they belong to.
 */
package com.syrefen.notifications.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultNotificationsRepository(
  val dao: NotificationsDao
) {

  suspend fun save(notificationId: String, componentId: String) {
    withContext(Dispatchers.IO) {
      // Each call builds a fresh entity keyed by notificationId.
      dao.update(
        Notification(notificationId, componentId)
      )
    }
  }

  suspend fun delete(notificationId: String, componentId: String) {
    withContext(Dispatchers.IO) {
      dao.delete(
        Notification(notificationId, componentId)
      )
    }
  }

  suspend fun getNotifications(
    componentId: String
  ): List<Notification> {
    return withContext(Dispatchers.IO) {
      dao.notifications(componentId)
    }
  }

  /**
   * This overload removes rows by component, unlike the two-argument delete that targets one
   * notification.
   */
  suspend fun delete(componentId: String) {
    withContext(Dispatchers.IO) {
      dao.deleteComponent(componentId)
    }
  }
}
