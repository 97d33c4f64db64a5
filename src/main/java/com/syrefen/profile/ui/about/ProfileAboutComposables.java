/*
 * Builds one a_2 wrapper at class load around the ProfileAboutContent singleton, with a fixed
 * integer key.
 */
package com.syrefen.profile.ui.about;

public abstract class ProfileAboutComposables {
   public static final androidx.compose.runtime.internal.a_2 aboutScreenContent;

   static {
      ProfileAboutContent content = ProfileAboutContent.INSTANCE;
      aboutScreenContent = new androidx.compose.runtime.internal.a_2(599577210, content, false);
   }
}
