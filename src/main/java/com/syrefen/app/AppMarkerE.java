package com.syrefen.app;

/**
 * Marker interface with no members of its own; it is the app's store (DefaultAppStore).
 */
public interface AppMarkerE extends AppStore {
}
