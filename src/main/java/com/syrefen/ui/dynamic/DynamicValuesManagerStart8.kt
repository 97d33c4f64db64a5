/*
 * Saves the state as appConfig first, so refreshAttachedViews sees it.
 */
package com.syrefen.ui.dynamic

import com.syrefen.app.AppState3

suspend fun DynamicValuesManager.applyAppState(state: AppState3) {
  this.appConfig = state
  this.refreshAttachedViews()
}
