/*
 * Holds one composable wrapper around StepsPlaceholderLambda.iconContent, built once with a fixed
 * key at class initialization.
 */
package com.syrefen.tracks.details.components;

public abstract class ComponentIconHolder {
   public static final androidx.compose.runtime.internal.a_2 iconContent;

   static {
      StepsPlaceholderLambda icon = StepsPlaceholderLambda.iconContent;
      iconContent = new androidx.compose.runtime.internal.a_2(494073752, icon, false);
   }
}
