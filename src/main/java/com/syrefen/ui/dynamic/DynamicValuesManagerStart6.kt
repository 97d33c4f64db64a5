/*
 * Stores the new event strings first, so refreshAttachedViews sees them.
 */
package com.syrefen.ui.dynamic

import com.syrefen.api.content.entities.EventStrings

suspend fun DynamicValuesManager.applyEventStrings(strings: EventStrings) {
  this.eventStrings = strings
  this.refreshAttachedViews()
}
