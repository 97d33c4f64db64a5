/*
 * Wraps an upstream flow and, when collected, routes its values through one of four collector
 * wrappers chosen by kind, each built around the downstream collector. Kinds 0, 1 and 2 pick fixed
 * wrappers; any other value, negative ones included, falls to the select-method wrapper.
 */
package com.syrefen.auth.entername;

import androidx.annotation.NonNull;

import com.syrefen.auth.enterotp.TrimmingCollector;
import com.syrefen.auth.selectmethod.SelectMethodForwardingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class EnterNameFlow implements Flow {
  
  public final int kind;
  @NonNull
  public final kotlinx.coroutines.flow.Flow upstream;
  
  public EnterNameFlow(@NonNull final kotlinx.coroutines.flow.Flow upstream, final int kind) {
    this.kind = kind;
    this.upstream = upstream;
  }
  
  @Override
  public Object collect(@NonNull final FlowCollector collector, @NonNull final Continuation continuation) {
    // kind is fixed at construction, so every collect of one instance uses the same wrapper; for
    // example kind 7 always goes through SelectMethodForwardingCollector.
    switch (kind) {
      case 0: {
        final Object result = upstream.collect(new ReturningFromTransformation(collector), continuation);
        // A suspended upstream collect hands COROUTINE_SUSPENDED back so the caller can resume
        // later; a finished one is reported as Unit.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 1: {
        final Object result = upstream.collect(new EnterNameForwardingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 2: {
        final Object result = upstream.collect(new TrimmingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
        final Object result = upstream.collect(new SelectMethodForwardingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
    }
  }
}
