/*
 * Lookup table for switches on the logo type, indexed by enum ordinal: TalentRocks maps to case 1
 * and every other constant stays 0.
 */
package com.syrefen.menu;

import com.syrefen.api.content.entities.EventSettings;

public abstract class SyrefenMenuLogoTypeMap {

  public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$SyrefenMenuLogo$Type;

  static {
    int[] ordinals = new int[EventSettings.Branding.SyrefenMenuLogo.Type.values().length];
    // A NoSuchFieldError leaves that slot at 0 instead of failing class initialization.
    try {
      ordinals[EventSettings.Branding.SyrefenMenuLogo.Type.TalentRocks.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$SyrefenMenuLogo$Type = ordinals;
  }
}
