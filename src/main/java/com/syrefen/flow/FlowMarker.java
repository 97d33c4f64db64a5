/*
 * Declares an empty interface with no members to implement.
 */
package com.syrefen.flow;

public interface FlowMarker {}
