/*
 * Composable lambda for the track details body. It unpacks a TrackDetailsState into the title, the
 * progress flag and text, the description, the dates, the steps and the style, and passes them
 * with onClick to J2_2.a. It then calls TrackScreenKt.OpenStepProgress when shouldShow returns
 * true. shouldShow is asked again on every invocation that renders.
 */
package com.syrefen.tracks.details;

import androidx.compose.runtime.Composer;

import com.syrefen.api.mobile.entities.Track;
import com.google.android.gms.internal.mlkit_vision_common.J2_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TrackDetailsComposable implements Function2 {
   public final TrackDetailsState state;
   public final Function1 onClick;
   public final Function0 shouldShow;

   public TrackDetailsComposable(TrackDetailsState state, Function1 onClick, Function0 shouldShow) {
      this.state = state;
      this.onClick = onClick;
      this.shouldShow = shouldShow;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      androidx.compose.runtime.m_2 composerImpl;
      // The cast happens only when the low two bits of changedArg equal 2; if A() then returns
      // false, rendering still runs.
      if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.m_2) composer).A()) {
         composerImpl.O();
      } else {
         TrackDetailsState state = this.state;
         String title = state.title;
         Track.Progress progress = state.progress;
         // A null progress throws NullPointerException here.
         boolean enabled = progress.getEnabled();
         String text = progress.getText();
         List steps = state.steps;
         TrackDetailsStyle style = state.style;
         J2_2.a(title, enabled, text, state.description, state.startDate, state.endDate, steps, style, this.onClick, null, composer, 0);
         // Unboxing fails with NullPointerException if shouldShow returns null.
         if ((Boolean) this.shouldShow.invoke()) {
            TrackScreenKt.OpenStepProgress(composer, 0);
         }
      }
      return Oc.s_2.a;
   }
}
