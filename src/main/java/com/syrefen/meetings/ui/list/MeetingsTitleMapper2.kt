/*
 * For each collected EventSettings, emits the name of its first Meetings component, or a fixed
 * string resource from the model's context when no component is a Meetings one.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

class MeetingsTitleMapper2(
  private val upstream: FlowCollector<String>,
  private val model: MeetingsModel
) : FlowCollector<EventSettings> {

  override suspend fun emit(value: EventSettings) {
    upstream.emit((value.components.firstOrNull {
      it is EventComponent.Meetings
    } as? EventComponent.Meetings)?.name ?: model.context.getString(2131952354))
  }
}
