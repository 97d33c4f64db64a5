/*
 * Wraps the step placeholder lambda in a keyed composable holder at class initialization and
 * exposes it as stepContent. It also builds holders around the spinner and loader variants of
 * TrackComponentContent, each with its own fixed key.
 */
package com.syrefen.tracks.details.components;

public abstract class ComponentComposables {
   public static final androidx.compose.runtime.internal.a_2 stepContent;

   static {
      StepsPlaceholderLambda step = StepsPlaceholderLambda.stepContent;
      stepContent = new androidx.compose.runtime.internal.a_2(441528864, step, false);
      TrackComponentContent spinner = TrackComponentContent.spinnerContent;
      new androidx.compose.runtime.internal.a_2(1134895125, spinner, false);
      TrackComponentContent loader = TrackComponentContent.loaderContent;
      new androidx.compose.runtime.internal.a_2(-1941749715, loader, false);
   }
}
