/*
 * Listener type with no members; DashboardResultCollector casts it to DashboardTracksViewModel.
 */
package com.syrefen.tracks.dashboard;

public interface DashboardListener {}
