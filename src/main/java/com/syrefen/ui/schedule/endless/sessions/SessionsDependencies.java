/*
 * Empty marker interface, implemented by SessionsDependenciesImpl.
 */
package com.syrefen.ui.schedule.endless.sessions;

public interface SessionsDependencies {
}
