package com.syrefen.app;

/**
 * Marker interface with no members; implementing it adds no behaviour.
 */
public interface AppMarkerB {
}
