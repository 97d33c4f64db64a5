/*
 * Dialog click listener that, for any button, empties the PIN field in the OTP view's layout and
 * sets up its content receiver again. All three branches run the same steps, so kind does not
 * change the behavior, and neither dialog nor which is read.
 */
package com.syrefen.auth.enterotp;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrefen.auth.enterpin.field.EnterPinView;

public final class ClearPinOnClickListener implements DialogInterface.OnClickListener {
  
  public final int kind;
  @NonNull
  public final AuthEnterOtpView view;
  
  public ClearPinOnClickListener(@NonNull final AuthEnterOtpView view, final int kind) {
    this.kind = kind;
    this.view = view;
  }
  
  @Override
  public void onClick(@Nullable final DialogInterface dialog, final int which) {
    switch (kind) {
      case 0: {
        // listView is cast to EnterPinView; if it holds any other view type, the cast throws
        // ClassCastException.
        final var layout = view.binding;
        
        ((EnterPinView) layout.listView).setPin("");
        ((EnterPinView) layout.listView).setupContentReceiver();
        return;
      }
      case 1: {
        final var layout = view.binding;
        
        ((EnterPinView) layout.listView).setPin("");
        ((EnterPinView) layout.listView).setupContentReceiver();
        return;
      }
      default: {
        final var layout = view.binding;
        
        ((EnterPinView) layout.listView).setPin("");
        ((EnterPinView) layout.listView).setupContentReceiver();
        return;
      }
    }
  }
}
