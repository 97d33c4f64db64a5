/*
 * An empty interface; SettingsKoinViewModel is one type implementing it.
 */
package com.syrefen.profile.ui.settings;

public interface SettingsEvent {
}
