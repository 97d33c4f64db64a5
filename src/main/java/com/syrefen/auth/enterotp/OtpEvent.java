/*
 * Common type for the OTP screen's events, such as errors, login, timer values and resend state.
 */
package com.syrefen.auth.enterotp;

public interface OtpEvent {

}
