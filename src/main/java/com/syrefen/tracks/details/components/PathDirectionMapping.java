/*
 * Maps each Path.Direction constant by ordinal to a case number: CW to 1, CCW to 2 and any other
 * constant to 0.
 */
package com.syrefen.tracks.details.components;

import android.graphics.Path;

// Ordinal lookup table for switches over path directions.
public abstract class PathDirectionMapping {
   public static final int[] $SwitchMap$android$graphics$Path$Direction;

   static {
      int[] table = new int[Path.Direction.values().length];
      // A constant that is missing at runtime is skipped through the caught NoSuchFieldError.
      try {
         table[Path.Direction.CW.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         table[Path.Direction.CCW.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$android$graphics$Path$Direction = table;
   }
}
