/*
 * One composable lambda class with three shared instances, told apart by kind. Kinds 0 and 1 run
 * the same body, which draws E2_2.a with colors from E2_2.c. Any other kind draws a resource
 * string with a font weight, then a layout element, then an icon from a painter resource. Every
 * branch first checks the composer flags and may skip drawing.
 */
package com.syrefen.tracks.details.components;

import Oc.s_2;

import androidx.compose.foundation.layout.g0_2;
import androidx.compose.material3.B_2;
import androidx.compose.material3.r0_2;
import androidx.compose.runtime.Composer;

import com.syrefen.mediaviewer.db.PainterResources;
import com.syrefen.profile.data.ProfileStringResources;
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2;
import com.google.android.gms.internal.mlkit_vision_common.E2_2;

import kotlin.jvm.functions.Function2;

public final class TrackComponentContent implements Function2 {
   public static final TrackComponentContent spinnerContent = new TrackComponentContent(0);
   public static final TrackComponentContent loaderContent = new TrackComponentContent(1);
   public static final TrackComponentContent titleContent = new TrackComponentContent(2);
   /**
    * Kind is chosen at construction and never changed; it is the only input to the switch.
    */
   public final int kind;

   public TrackComponentContent(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (kind) {
         case 0:
            {
               Composer composer = (Composer) composerArg;
               androidx.compose.runtime.m_2 composerImpl;
               // When the low two bits of changedArg equal 2 and A() returns true, only O() runs
               // and nothing is drawn.
               if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.m_2) composer).A()) {
                  composerImpl.O();
               } else {
                  // Uses the same argument order as ComponentRenderer: a null modifier, the
                  // colors, the composer, changed 0 and defaults 1.
                  E2_2.a(null, E2_2.c(composer), composer, 0, 1);
               }
               return s_2.a;
            }
         case 1:
            {
               Composer composer = (Composer) composerArg;
               androidx.compose.runtime.m_2 composerImpl;
               if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.m_2) composer).A()) {
                  composerImpl.O();
               } else {
                  E2_2.a(null, E2_2.c(composer), composer, 0, 1);
               }
               return s_2.a;
            }
         // Reached by every kind other than 0 and 1, such as 2 for titleContent.
         default:
            {
               Composer composer = (Composer) composerArg;
               androidx.compose.runtime.m_2 composerImpl;
               if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.m_2) composer).A()) {
                  composerImpl.O();
               } else {
                  // The text is resolved by ProfileStringResources.getString using the current
                  // composer.
                  String text = ProfileStringResources.getString(composer, 2131952639);
                  androidx.compose.ui.text.font.FontWeight font = androidx.compose.ui.text.font.l_2.A;
                  // M4_2.b(12) fills both the fourth and the eleventh slots; the composer and
                  // three int masks close the argument list.
                  r0_2.b(text, null, 0L, M4_2.b(12), null, font, null, 0L, null, null, M4_2.b(12), 0, false, 0, 0,
                        null, null, composer, 199680, 6, 130006);
                  androidx.compose.foundation.layout.a_2.e(composer, g0_2.n(androidx.compose.ui.m_2.u, 4));
                  // The icon is drawn after the element built from g0_2.n(m_2.u, 4), so it follows
                  // the text.
                  B_2.b(PainterResources.painterResource(2131231842, composer, 0), null, null, 0L, composer,
                        48, 12);
               }
               return s_2.a;
            }
      }
   }
}
