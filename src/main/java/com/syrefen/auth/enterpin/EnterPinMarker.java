/*
 * Marker interface with no members; EnterPinPresenter implements it.
 */
package com.syrefen.auth.enterpin;

public interface EnterPinMarker {}
