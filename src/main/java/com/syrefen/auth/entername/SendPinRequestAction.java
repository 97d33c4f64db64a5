/*
 * Takes the names from the view when one is attached, then, if a name is available, navigates to
 * the PIN request screen. That screen gets the auth info copied with the default context, plus the
 * name.
 */
package com.syrefen.auth.entername;

import androidx.annotation.NonNull;

import com.syrefen.auth.AuthInfo;
import com.syrefen.auth.common.AuthName;
import com.syrefen.auth.requestpin.RequestPinScreen;

public final class SendPinRequestAction extends EnterNameBaseStep {
  
  @NonNull
  public final EnterNameDeps state;
  
  public SendPinRequestAction(@NonNull final EnterNameRouter router, @NonNull final EnterNameDeps state) {
    super(router);
    this.state = state;
  }
  
  @Override
  public void execute() {
    // The names entered on the view, trimmed as the continue button takes them, are the ones sent.
    if (view != null) {
      callback = new AuthName(String.valueOf(view.getBinding().inputFirstName.getText()).trim(),
          String.valueOf(view.getBinding().inputLastName.getText()).trim());
    }
    // With no view attached and no name set earlier there is nothing to send, so no navigation
    // happens.
    if (callback == null) {
      return;
    }
    
    final flow.f_2 navigator = flow.a_2.c(state.getContext());
    final AuthInfo.Mode mode = AuthInfo.Mode.INITIAL;
    navigator.e(new RequestPinScreen(state.getInfo().copy(AuthInfo.Context.DEFAULT), callback));
  }
}
