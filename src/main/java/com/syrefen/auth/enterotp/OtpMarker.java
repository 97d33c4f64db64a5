package com.syrefen.auth.enterotp;

/**
 * Declares no members; implementing it only adds the marker type.
 */
public interface OtpMarker {}
