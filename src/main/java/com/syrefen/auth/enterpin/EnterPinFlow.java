/*
 * Wraps an upstream flow and, when collected, sends its values through one of seven collector
 * wrappers selected by kind. The choices are 0 string trimming, 1 favorites, 2 notifications, 3
 * profile card, 4 session items and 5 session days, with any other value using session state. Each
 * call collects the upstream once, and the downstream collector is reachable only through the
 * chosen wrapper.
 */
package com.syrefen.auth.enterpin;

import androidx.annotation.NonNull;

import com.syrefen.favorites.FavoritesForwardingCollector;
import com.syrefen.notifications.NotificationsForwardingCollector;
import com.syrefen.profile.ui.card.ProfileCardForwardingCollector;
import com.syrefen.ui.schedule.regular.sessions.SessionsDaysCollector;
import com.syrefen.ui.schedule.regular.sessions.SessionsItemsCollector;
import com.syrefen.ui.schedule.regular.sessions.SessionsStateCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class EnterPinFlow implements Flow {
  
  public final int kind;
  @NonNull
  public final Flow upstream;
  
  /**
   * No range check is made on kind; values outside 0 to 5 are not rejected and select the
   * session-state wrapper.
   */
  public EnterPinFlow(@NonNull final Flow upstream, final int kind) {
    this.kind = kind;
    this.upstream = upstream;
  }
  
  @Override
  public Object collect(@NonNull final FlowCollector collector, @NonNull final Continuation continuation) {
    // Because kind never changes, one instance always uses the same wrapper: kind 5 routes every
    // collect through SessionsDaysCollector, and kind 9 or -1 through SessionsStateCollector.
    switch (kind) {
      case 0: {
        final Object result = upstream.collect(new TrimStringCollector(collector), continuation);
        // COROUTINE_SUSPENDED passes through so the caller suspends; any completed result becomes
        // Unit.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 1: {
        final Object result = upstream.collect(new FavoritesForwardingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 2: {
        final Object result = upstream.collect(new NotificationsForwardingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 3: {
        final Object result = upstream.collect(new ProfileCardForwardingCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 4: {
        final Object result = upstream.collect(new SessionsItemsCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      case 5: {
        final Object result = upstream.collect(new SessionsDaysCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
        final Object result = upstream.collect(new SessionsStateCollector(collector), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
    }
  }
}
