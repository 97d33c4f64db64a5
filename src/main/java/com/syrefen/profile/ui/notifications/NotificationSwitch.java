/*
 * Declares a single query, isEnabled, reporting an on or off state.
 */
package com.syrefen.profile.ui.notifications;

public interface NotificationSwitch {
    boolean isEnabled();
}
