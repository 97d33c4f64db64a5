/*
 * Deferred call to H2_2.a with a captured long color and modifier; each invoke supplies the
 * Composer and returns s_2.a.
 */
package com.syrefen.tracks.details.components;

import Oc.s_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.H2_2;

import kotlin.jvm.functions.Function2;

public final class IconRenderer implements Function2 {
   public final long $color;
   public final Modifier $modifier;
   public final int $$changed;

   public IconRenderer(long color, Modifier modifier, int changed) {
      this.$color = color;
      this.$modifier = modifier;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // changedArg is ignored; the flags come from the captured value with bit 0 set, so 8 becomes
      // 9.
      H2_2.a(this.$color, this.$modifier, (Composer) composerArg, androidx.compose.runtime.c_2.b0(this.$$changed | 1));
      return s_2.a;
   }
}
