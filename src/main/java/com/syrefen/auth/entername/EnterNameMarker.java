package com.syrefen.auth.entername;

/**
 * Empty marker interface; it declares no methods, so implementing it adds nothing.
 */
public interface EnterNameMarker {}
