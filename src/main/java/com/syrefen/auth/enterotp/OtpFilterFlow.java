/*
 * Wraps an upstream flow and, on collection, passes its values through a remaining-time collector
 * built around the downstream one. Kind 0 uses this package's RemainingTimeCollector; any other
 * kind uses the enter-PIN one.
 */
package com.syrefen.auth.enterotp;

import androidx.annotation.NonNull;

import com.syrefen.auth.enterpin.EnterPinRemainingTimeCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class OtpFilterFlow implements Flow {
  
  public final int kind;
  @NonNull
  public final kotlinx.coroutines.flow.Flow upstream;
  
  public OtpFilterFlow(@NonNull final kotlinx.coroutines.flow.Flow upstream, final int kind) {
    this.kind = kind;
    this.upstream = upstream;
  }
  
  @Override
  public Object collect(@NonNull final FlowCollector collector, @NonNull final Continuation continuation) {
    switch (kind) {
      case 0: {
        final Object result = upstream.collect(new RemainingTimeCollector(collector), continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller suspends; any other result means
        // collection finished, and it is reported as Unit.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
        final Object result = upstream.collect(new EnterPinRemainingTimeCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
    }
  }
}
