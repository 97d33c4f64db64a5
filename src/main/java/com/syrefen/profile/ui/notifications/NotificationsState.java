/*
 * An empty marker interface declaring no members.
 */
package com.syrefen.profile.ui.notifications;

public interface NotificationsState {
}
