/*
 * Builds two keyed composable wrappers once, at class initialization: one around the label lambda
 * and one around the badge lambda. Each wrapper uses its own fixed integer key.
 */
package com.syrefen.tracks.details.components;

public abstract class ComponentLabelHolder {
   public static final androidx.compose.runtime.internal.a_2 labelContent;
   public static final androidx.compose.runtime.internal.a_2 badgeContent;

   static {
      StepsPlaceholderLambda label = StepsPlaceholderLambda.labelContent;
      labelContent = new androidx.compose.runtime.internal.a_2(1344424903, label, false);
      StepsPlaceholderLambda badge = StepsPlaceholderLambda.badgeContent;
      badgeContent = new androidx.compose.runtime.internal.a_2(1209842214, badge, false);
   }
}
