/*
 * OTP event stating whether resending is currently enabled.
 */
package com.syrefen.auth.enterotp;

public final class ResendEnabledEvent implements OtpEvent {
  
  public final boolean enabled;
  
  public ResendEnabledEvent(final boolean enabled) {this.enabled = enabled;}
}
