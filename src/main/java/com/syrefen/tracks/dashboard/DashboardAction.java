package com.syrefen.tracks.dashboard;

/**
 * Declares no methods; DashboardTracksViewModel keeps one as its source.
 */
public interface DashboardAction {}
