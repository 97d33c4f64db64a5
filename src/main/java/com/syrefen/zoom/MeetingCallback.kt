/*
 * For kind 0 launches JoinStreamBlock on the presenter's scope with the string payload; any other
 * kind removes the payload listener from the meeting service.
 */
package com.syrefen.zoom

import kotlinx.coroutines.launch
import us.zoom.sdk.MeetingService

class MeetingCallback(
  private val kind: Int,
  private val source: Any,
  private val payload: Any,
) : () -> Unit {

  override fun invoke() {
    when (kind) {
      0 -> (source as ZoomPresenter).scope.launch(block = JoinStreamBlock(source, payload as String))
      else -> (source as MeetingService).removeListener(payload as MeetingListener)
    }
  }
}
