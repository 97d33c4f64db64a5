/*
 * Stateless singleton composable lambda that draws nothing; TrackDetailsComposables wraps it as
 * placeholderContent.
 */
package com.syrefen.tracks.details;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PlaceholderComposable implements Function2 {
   public static final PlaceholderComposable INSTANCE = new PlaceholderComposable();

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // When the low two bits of changedArg equal 2 (for example, 6 & 3) and A() returns true, O()
      // is called.
      if ((((Number) changedArg).intValue() & 3) == 2) {
         androidx.compose.runtime.m_2 composerImpl = (androidx.compose.runtime.m_2) composer;
         if (composerImpl.A()) {
            composerImpl.O();
         }
      }
      return Oc.s_2.a;
   }
}
