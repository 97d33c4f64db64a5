/*
 * Builds two keyed composable wrappers once, at class initialization: one around the empty
 * placeholder lambda and one around ErrorComposable's instance. Each wrapper gets its own fixed
 * key and false.
 */
package com.syrefen.tracks.details;

public abstract class TrackDetailsComposables {
   public static final androidx.compose.runtime.internal.a_2 placeholderContent;
   public static final androidx.compose.runtime.internal.a_2 errorContent;

   static {
      PlaceholderComposable placeholder = PlaceholderComposable.INSTANCE;
      placeholderContent = new androidx.compose.runtime.internal.a_2(-1347508791, placeholder, false);
      ErrorComposable error = ErrorComposable.INSTANCE;
      errorContent = new androidx.compose.runtime.internal.a_2(-1654750375, error, false);
   }
}
