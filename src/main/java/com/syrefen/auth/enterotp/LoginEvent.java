/*
 * OTP event carrying a launcher that runs the view model's login when given a context.
 */
package com.syrefen.auth.enterotp;

import androidx.annotation.NonNull;

public final class LoginEvent implements OtpEvent {
  
  @NonNull
  public final LoginLauncher login;
  
  public LoginEvent(@NonNull final LoginLauncher login) {this.login = login;}
}
