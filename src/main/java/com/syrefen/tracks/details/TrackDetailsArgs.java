/*
 * Immutable arguments naming a track, a step within it and a TrackSource.
 */
package com.syrefen.tracks.details;

import com.syrefen.tracks.TrackSource;

public final class TrackDetailsArgs {
   public final long trackId;
   public final long stepId;
   public final TrackSource source;

   public TrackDetailsArgs(long trackId, long stepId, TrackSource source) {
      this.trackId = trackId;
      this.stepId = stepId;
      this.source = source;
   }

   /**
    * Delegates with stepId 0L when no step is given.
    */
   public TrackDetailsArgs(long trackId, TrackSource source) {
      this(trackId, 0L, source);
   }
}
