/*
 * Turns each app config into a notification tag built from its locale and passes that tag
 * downstream.
 */
package com.syrefen.notifications.azure

import com.syrefen.app.AppConfig
import com.syrefen.notifications.NotificationTag
import kotlinx.coroutines.flow.FlowCollector

internal class LanguageTagMapper(
  private val upstream: FlowCollector<NotificationTag>
) : FlowCollector<AppConfig> {

  override suspend fun emit(value: AppConfig) {
    // The locale's string form is prefixed, so a locale printing as en yields the tag language-en.
    upstream.emit(NotificationTag(value.locale.run { "language-$this" }))
  }
}
