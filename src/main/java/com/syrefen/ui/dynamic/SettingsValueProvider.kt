/*
 * Returns one settings or config value per fixed selector, reading owner again on each call.
 * Selectors 0 to 8 pick a field, and any other number gives the profile-report text. A null step
 * in a chain yields null, except selector 1.
 */
package com.syrefen.ui.dynamic

import com.syrefen.Theme
import com.syrefen.api.content.entities.brandingColor

class SettingsValueProvider(private val owner: DynamicValuesManager, private val selector: Int) :
  Function0<Any?> {
  override fun invoke() =
    when (selector) {
      0 ->
        owner.eventSettings.brandingColor()
      // Falls back to Theme.Light when eventSettings, branding or theme is null.
      1 ->
        owner.eventSettings?.branding?.theme ?: Theme.Light
      // The literal is a Long, so toInt keeps its low 32 bits.
      2 ->
        0xFF5806BF.toInt()
      3 ->
        Theme.Light
      4 ->
        owner.appConfig?.link?.url
      5 ->
        owner.appConfig?.link?.icon
      6 ->
        owner.appConfig?.link?.name
      7 ->
        owner.appConfig?.editProfileButton?.text
      8 ->
        owner.eventStrings?.profileDelete?.description
      else ->
        owner.eventStrings?.profileReport?.description
    }
  }
