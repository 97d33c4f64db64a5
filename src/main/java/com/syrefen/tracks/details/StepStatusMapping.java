/*
 * Translates Track.Step.Status constants to fixed case numbers 1 to 5 through an array indexed by
 * ordinal, so the case numbers do not depend on the enum's declaration order.
 */
package com.syrefen.tracks.details;

import com.syrefen.api.mobile.entities.Track;

// Ordinal lookup table for switches over step statuses.
public abstract class StepStatusMapping {
   public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Track$Step$Status;

   static {
      // The array is sized from values(), so every ordinal indexes in range, and any status not
      // listed below keeps 0.
      int[] table = new int[Track.Step.Status.values().length];
      // A constant that is absent at runtime raises NoSuchFieldError; the error is caught, so that
      // slot stays 0 and the later entries are still filled.
      try {
         table[Track.Step.Status.Completed.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         table[Track.Step.Status.InProgress.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         table[Track.Step.Status.NotStarted.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         table[Track.Step.Status.NotAvailable.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         table[Track.Step.Status.Closed.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$syrefen$api$mobile$entities$Track$Step$Status = table;
   }
}
