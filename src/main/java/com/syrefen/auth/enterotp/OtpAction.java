/*
 * Marker interface for OTP actions; it declares no members at all.
 */
package com.syrefen.auth.enterotp;

public interface OtpAction {}
