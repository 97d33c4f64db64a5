/*
 * Flow collector that turns each dashboard action it receives into a reload of the tracks on the
 * view model behind its listener. emit returns s_2.a once RefreshTracksAction.invoke has returned.
 */
package com.syrefen.tracks.dashboard;

import Oc.s_2;


import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DashboardResultCollector implements FlowCollector {
   public final DashboardListener $listener;

   public DashboardResultCollector(DashboardListener listener) {
      this.$listener = listener;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A value that is not a DashboardAction throws ClassCastException here, before the check
      // below.
      com.syrefen.dashboard.DashboardAction event = (com.syrefen.dashboard.DashboardAction) value;
      // After the cast, this check fails only for a null value, which ends in
      // NoWhenBranchMatchedException.
      if (!(event instanceof com.syrefen.dashboard.DashboardAction)) {
         throw new NoWhenBranchMatchedException();
      }
      boolean refresh = event.getSilently();
      // Every event reloads the tracks.
      DashboardTracksViewModel viewModel = (DashboardTracksViewModel) this.$listener;
      // The listener must be a DashboardTracksViewModel; any other DashboardListener throws
      // ClassCastException at the preceding cast.
      new RefreshTracksAction(viewModel).invoke();
      return s_2.a;
   }
}
