/*
 * Deferred call to DashboardBlocksKt.ProgressIndicator: it captures a stroke width, a color, a
 * modifier and the changed flags, and each invoke replays that call with the Composer it is given,
 * ignoring its second argument and returning s_2.a.
 */
package com.syrefen.tracks.dashboard;

import Oc.s_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class DashboardContentLambda implements Function2 {
   public final int $strokeWidth;
   public final int $color;
   public final Modifier $modifier;
   public final int $$changed;

   public DashboardContentLambda(int strokeWidth, int color, Modifier modifier, int changed) {
      this.$strokeWidth = strokeWidth;
      this.$color = color;
      this.$modifier = modifier;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Bit 0 is ORed into the captured flags before they go through c_2.b0, so a stored value of
      // 4 is passed on as 5.
      DashboardBlocksKt.ProgressIndicator(this.$strokeWidth, this.$color, this.$modifier, (Composer) composerArg, androidx.compose.runtime.c_2.b0(this.$$changed | 1));
      return s_2.a;
   }
}
