/*
 * Shared state for enter-name steps: the router given at construction, an IO coroutine scope each
 * instance creates for itself, and a view and a name callback that both start null.
 */
package com.syrefen.auth.entername;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrefen.AppUtilsKt;
import com.syrefen.auth.common.AuthName;

import kotlinx.coroutines.CoroutineScope;

public abstract class EnterNameBaseStep implements EnterNameStep {
  
  @NonNull
  public final EnterNameRouter router;
  @NonNull
  public final CoroutineScope scope = AppUtilsKt.createIoScope();
  
  @Nullable
  public EnterNameView view;
  @Nullable
  public AuthName callback;
  
  public EnterNameBaseStep(@NonNull final EnterNameRouter router) {
    this.router = router;
  }
}
