/*
 * Wraps an upstream flow and, on collection, feeds its values through an elapsed-time collector
 * built with timeoutMillis. The collector is chosen by kind: 0 is this package's, 1 enter-PIN, 2
 * feeds, 3 meetings, and any other value the profile one. The downstream collector is handed only
 * to that wrapper, so values reach it solely through the chosen collector.
 */
package com.syrefen.auth.enterotp;

import androidx.annotation.NonNull;

import com.syrefen.auth.enterpin.EnterPinElapsedTimeCollector;
import com.syrefen.feeds.FeedsElapsedTimeCollector;
import com.syrefen.meetings.data.MeetingsElapsedTimeCollector;
import com.syrefen.profile.data.ProfileElapsedTimeCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TimedFlow implements Flow {
  
  public final int kind;
  @NonNull
  public final kotlinx.coroutines.flow.Flow upstream;
  /**
   * Passed unchanged to whichever collector is built; this class does no timing of its own.
   */
  public final long timeoutMillis;
  
  public TimedFlow(@NonNull final kotlinx.coroutines.flow.Flow upstream, final long timeoutMillis, final int kind) {
    this.kind = kind;
    this.upstream = upstream;
    this.timeoutMillis = timeoutMillis;
  }
  
  @Override
  public Object collect(@NonNull final FlowCollector collector, @NonNull final Continuation continuation) {
    // kind is set once at construction, so an instance built with kind 2 always uses
    // FeedsElapsedTimeCollector, while kind 5 or -1 falls to the profile collector.
    switch (kind) {
      case 0: {
        final Object result = upstream.collect(new ElapsedTimeCollector(collector, timeoutMillis), continuation);
        // The suspension marker is handed back as is so the caller can resume later; a collect
        // that completed is reported as Unit.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 1: {
        final Object result = upstream.collect(new EnterPinElapsedTimeCollector(collector, timeoutMillis), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 2: {
        final Object result = upstream.collect(new FeedsElapsedTimeCollector(collector, timeoutMillis), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 3: {
        final Object result = upstream.collect(new MeetingsElapsedTimeCollector(collector, timeoutMillis), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
        final Object result = upstream.collect(new ProfileElapsedTimeCollector(collector, timeoutMillis), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
    }
  }
}
