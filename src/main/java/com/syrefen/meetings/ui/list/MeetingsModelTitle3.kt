/*
 * Emits a fixed string from the model's context; titleFlow's catch calls it.
 */
package com.syrefen.meetings.ui.list

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.emitFallbackTitle(model: MeetingsModel) {
  emit(model.context.getString(2131952354))
}
