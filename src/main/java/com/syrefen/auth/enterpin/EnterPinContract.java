/*
 * Marker type for the enter-PIN view; EnterPinPresenter.showError casts it to EnterPinLayout.
 */
package com.syrefen.auth.enterpin;

public interface EnterPinContract {}
