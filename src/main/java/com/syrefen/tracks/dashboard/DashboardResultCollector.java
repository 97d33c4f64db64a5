package com.syrefen.tracks.dashboard;

import Oc.s_2;

import com.syrefen.dashboard.DashboardEvent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Turns each emitted DashboardEvent into a track reload on the listener.
 */
public final class DashboardResultCollector implements FlowCollector {
   public final DashboardListener $listener;

   public DashboardResultCollector(DashboardListener listener) {
      this.$listener = listener;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A value that is not a DashboardEvent throws ClassCastException here, before the check
      // below.
      DashboardEvent event = (DashboardEvent) value;
      // A null value passes the cast but fails this check, so null ends in
      // NoWhenBranchMatchedException.
      if (!(event instanceof DashboardEvent)) {
         throw new NoWhenBranchMatchedException();
      }
      boolean refresh = event.refresh;
      // Every event reloads the tracks.
      DashboardTracksViewModel viewModel = (DashboardTracksViewModel) this.$listener;
      D_2.D(androidx.lifecycle.n_2.g(viewModel), M_2.b, null, new DashboardTracksViewModel$refreshTracks$1(viewModel, null), 2);
      return s_2.a;
   }
}
