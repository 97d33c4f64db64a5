/*
 * Composable body used as deleteContent, called with a composer and change flags. It either skips
 * its group or emits one text from a string resource.
 */
package com.syrefen.profile.ui.delete;

import Oc.s_2;

import androidx.compose.material3.r0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.m_2;

import com.syrefen.profile.data.ProfileStringResources;

import kotlin.jvm.functions.Function2;

public final class DeleteProfileContent implements Function2 {
   public static final DeleteProfileContent INSTANCE = new DeleteProfileContent();

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      m_2 composerImpl;
      // Nothing changed and the composer may skip: leave the group as it is.
      if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (m_2) composer).A()) {
         composerImpl.O();
      } else {
         // Every argument except the string and composer is a default placeholder.
         r0_2.b(ProfileStringResources.getString(composer, 2131951951), null, 0L, 0L, null, null, null, 0L, null,
               null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
      }
      // Both branches return the same Oc.s_2.a value.
      return s_2.a;
   }
}
