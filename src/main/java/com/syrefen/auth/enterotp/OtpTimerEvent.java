/*
 * OTP event carrying a timer value in milliseconds.
 */
package com.syrefen.auth.enterotp;

public final class OtpTimerEvent implements OtpEvent {
  
  public final long millis;
  
  public OtpTimerEvent(final long millis) {this.millis = millis;}
}
