/*
 * OTP event that carries a non-null throwable describing a failure.
 */
package com.syrefen.auth.enterotp;

import androidx.annotation.NonNull;

public final class ErrorEvent implements OtpEvent {
  
  @NonNull
  public final Throwable error;
  
  public ErrorEvent(@NonNull final Throwable error) {this.error = error;}
}
