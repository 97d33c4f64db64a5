/*
 * Abstract base type with no members; DashboardFailure is one subclass.
 */
package com.syrefen.tracks.dashboard;

public abstract class DashboardResult {}
