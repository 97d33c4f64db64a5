/*
 * Click callback for a track list item that forwards either the item or its id to onTrackSelect,
 * as chosen by the kind fixed at construction. Each call returns s_2.a.
 */
package com.syrefen.tracks.dashboard;

import Oc.s_2;

import com.syrefen.tracks.list.TrackListItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TrackSelectionAction implements Function0 {
   public final int kind;
   public final Function1 $onTrackSelect;
   public final TrackListItem $track;

   public TrackSelectionAction(Function1 onTrackSelect, TrackListItem track, int kind) {
      this.kind = kind;
      this.$onTrackSelect = onTrackSelect;
      this.$track = track;
   }

   @Override
   public final Object invoke() {
      // Only kind 0 passes the item; any other kind, such as 1, passes the Long id instead.
      switch(this.kind) {
      case 0:
         // Passes the whole item.
         this.$onTrackSelect.invoke(this.$track);
         return s_2.a;
      default:
         // Passes only the item's id.
         Long id = this.$track.id;
         this.$onTrackSelect.invoke(id);
         return s_2.a;
      }
   }
}
