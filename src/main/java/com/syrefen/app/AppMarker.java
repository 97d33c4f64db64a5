/*
 * Declares an empty interface, so implementers have no members to provide.
 */
package com.syrefen.app;

public interface AppMarker {
}
