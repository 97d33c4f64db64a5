/*
 * Chat-specific NotificationHandler type that declares no members of its own.
 */
package com.syrefen.chats.service;

import com.syrefen.notifications.NotificationHandler;

public interface ChatNotificationListener extends NotificationHandler {
}
