/*
 * Deferred call to E2_2.a: it captures a modifier, a color set and two int masks. Each invoke
 * replays the call with the Composer it is given, ignores its second argument and returns s_2.a.
 */
package com.syrefen.tracks.details.components;

import Oc.s_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.E2_2;

import kotlin.jvm.functions.Function2;

public final class ComponentRenderer implements Function2 {
   public final Modifier $modifier;
   public final androidx.compose.material3.h_2 $colors;
   public final int $$changed;
   public final int $$default;

   public ComponentRenderer(Modifier modifier, androidx.compose.material3.h_2 colors, int changed, int defaults) {
      this.$modifier = modifier;
      this.$colors = colors;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Bit 0 is ORed into the captured changed mask, so 2 becomes 3; the defaults mask is passed
      // through unchanged.
      int changed = androidx.compose.runtime.c_2.b0(this.$$changed | 1);
      androidx.compose.material3.h_2 colors = this.$colors;
      int defaults = this.$$default;
      E2_2.a(this.$modifier, colors, composer, changed, defaults);
      return s_2.a;
   }
}
