/*
 * Stores the new event settings first, so refreshAttachedViews sees them.
 */
package com.syrefen.ui.dynamic

import com.syrefen.api.content.entities.EventSettings

suspend fun DynamicValuesManager.applyEventSettings(settings: EventSettings) {
  this.eventSettings = settings
  this.refreshAttachedViews()
}
