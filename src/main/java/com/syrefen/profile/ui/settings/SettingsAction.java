/*
 * An empty interface: it declares no methods to implement.
 */
package com.syrefen.profile.ui.settings;

public interface SettingsAction {
}
