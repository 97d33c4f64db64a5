/*
 * Wraps TrackComponentContent.titleContent, the kind that draws text and an icon, in one keyed
 * holder at class initialization.
 */
package com.syrefen.tracks.details.components;

public abstract class ComponentPillHolder {
   public static final androidx.compose.runtime.internal.a_2 pillContent;

   static {
      TrackComponentContent title = TrackComponentContent.titleContent;
      pillContent = new androidx.compose.runtime.internal.a_2(-1625495978, title, false);
   }
}
