/*
 * Marker interface for digest-type notification handlers.
 */
package com.syrefen.service;

import com.syrefen.notifications.NotificationHandler;

public interface DigestNotifications extends NotificationHandler {}
