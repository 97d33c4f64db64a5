/*
 * View model for a dashboard's tracks. The constructor stores the API, the action and the title,
 * seeds the tracks flow with the idle state, then starts a load through RefreshTracksAction on
 * itself. All five fields are assigned before that call, so the action sees a fully built object.
 */
package com.syrefen.tracks.dashboard;

import androidx.lifecycle.l0_2;

import com.syrefen.BlockRunner;
import com.syrefen.api.DashboardApi;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DashboardTracksViewModel extends l0_2 implements DashboardListener {
   public final DashboardApi api;
   public final DashboardAction source;
   public final String sourceId;
   public final MutableStateFlow<DashboardResult> tracks;
   public final BlockRunner cache;

   public DashboardTracksViewModel(TitleParams args, DashboardApi api, DashboardAction source) {
      this.api = api;
      this.source = source;
      this.sourceId = args.getTitle();
      this.tracks = kotlinx.coroutines.flow.j.c(TracksIdleState.INSTANCE);
      this.cache = new BlockRunner();
      // Loads the tracks as soon as the model is created.
      new RefreshTracksAction(this).invoke();
   }
}
