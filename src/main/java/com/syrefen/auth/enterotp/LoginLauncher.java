/*
 * Function wrapper that lets a context-taking callback start login. Invoking it passes the
 * context, which may be null, straight to the view model's login and then returns Unit.
 */
package com.syrefen.auth.enterotp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginLauncher implements Function1<Context, Unit> {
  
  @NonNull
  public final EnterOtpViewModel presenter;
  
  public LoginLauncher(@NonNull final EnterOtpViewModel presenter) {this.presenter = presenter;}
  
  @Override
  public Unit invoke(@Nullable final Context context) {
    presenter.login(context);
    return Unit.INSTANCE;
  }
}
