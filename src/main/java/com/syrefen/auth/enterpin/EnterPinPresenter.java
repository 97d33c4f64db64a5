/*
 * Holds the enter-PIN screen's dependencies, an IO coroutine scope, a progress flag kept in a
 * state flow, the attached layout and two jobs. showError clears the PIN and shows a message on a
 * given contract, which must be an EnterPinLayout. startTimer swaps the running timer job for a
 * new one launched against the current view.
 */
package com.syrefen.auth.enterpin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrefen.AppUtilsKt;
import com.syrefen.auth.enterpin.field.EnterPinView;
import com.syrefen.recaptcha.GoogleRecaptcha;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class EnterPinPresenter
    implements EnterPinMarker {
  
  @NonNull
  public final flow.o_2 resources;
  
  @NonNull
  public final AuthEnterPinModel authMethod;
  
  @NonNull
  public final io.sentry.internal.debugmeta.c_2 debugMeta;
  
  @NonNull
  public final GoogleRecaptcha recaptcha;
  
  @NonNull
  public final coil.util.f_2 imageLoader;
  
  @NonNull
  public final CoroutineScope scope = AppUtilsKt.createIoScope();

  /** Whether a sign-in or a PIN request is running; the view shows its progress. */
  @NonNull
  public final MutableStateFlow<Boolean> progress = StateFlowKt.MutableStateFlow(false);
  
  /**
   * Stays null until a layout is attached; startTimer returns without launching anything while it
   * is null.
   */
  @Nullable
  public EnterPinLayout view;
  @Nullable
  public Job resendJob;
  /**
   * Holds the only live timer for this presenter; startTimer cancels it before storing the
   * replacement.
   */
  @Nullable
  public Job timerJob;
  
  public EnterPinPresenter(
    @NonNull final flow.o_2 resources,
    @NonNull final AuthEnterPinModel authMethod,
    @NonNull final io.sentry.internal.debugmeta.c_2 debugMeta,
    @NonNull final GoogleRecaptcha recaptcha,
    @NonNull final coil.util.f_2 imageLoader
  ) {
    this.resources = resources;
    this.authMethod = authMethod;
    this.debugMeta = debugMeta;
    this.recaptcha = recaptcha;
    this.imageLoader = imageLoader;
  }
  
  // Clears the entered pin and shows the given message on the view
  public static void showError(
    @NonNull final EnterPinPresenter presenter,
    @NonNull final EnterPinContract contract,
    @Nullable final CharSequence message
  ) {
    // The contract must really be an EnterPinLayout, or this cast throws ClassCastException.
    final EnterPinLayout layout = (EnterPinLayout) contract;
    layout.getBinding().getEmptyView().setPin("");
    layout.getBinding().getErrorView().setText(message);
    layout.getBinding().getErrorView().setVisibility(View.VISIBLE);
  }
  
  // Restarts the timer job, cancelling the previous one
  public final void startTimer() {
    // Read into a local once, so the null check and the launch both use the same view.
    final EnterPinLayout view = this.view;
    if (view == null) {
      return;
    }
    final Job timerJob = this.timerJob;
    if (timerJob != null) {
      timerJob.cancel(null);
    }
    // launchTimer gets this presenter and the checked view; its job is kept so the next call can
    // cancel it.
    this.timerJob = AuthEnterPinPresenterKt.launchTimer(this, view);
  }
}
