/*
 * Click callback that passes its captured step to onClick and returns s_2.a.
 */
package com.syrefen.tracks.details.components;

import Oc.s_2;

import com.syrefen.api.mobile.entities.Track.Step;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepClickAction implements Function0 {
   public final int kind;
   public final Function1 $onClick;
   public final Step $item;

   public StepClickAction(Function1 onClick, Step item, int kind) {
      this.kind = kind;
      this.$onClick = onClick;
      this.$item = item;
   }

   @Override
   public final Object invoke() {
      // Both branches make the same call, so every kind, whether 0 or 1, gives the same result.
      switch(this.kind) {
      case 0:
         this.$onClick.invoke(this.$item);
         return s_2.a;
      default:
         this.$onClick.invoke(this.$item);
         return s_2.a;
      }
   }
}
