package com.syrefen.app;

/**
 * Marker interface with no members; it carries no behaviour of its own.
 */
public interface AppMarkerE {
}
