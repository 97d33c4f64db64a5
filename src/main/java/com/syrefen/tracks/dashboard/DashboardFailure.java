/*
 * DashboardResult variant that holds the Throwable behind a failure.
 */
package com.syrefen.tracks.dashboard;

public final class DashboardFailure extends DashboardResult {
   public final Throwable cause;

   public DashboardFailure(Throwable cause) {
      this.cause = cause;
   }
}
