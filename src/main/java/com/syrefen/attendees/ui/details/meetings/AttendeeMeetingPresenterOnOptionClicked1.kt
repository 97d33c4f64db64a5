/*
 * Fetches the attendee's name from the model and discards the result, then opens the attendee
 * details screen on the CHAT tab.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeKey as AttendeeDetailsScreen
import com.syrefen.flow.Once as NavigationOptions

internal suspend fun AttendeeMeetingPresenter.onOptionClicked() {
  model.getAttendeeName()
  flow.a_2.c(details.flowContext).e(AttendeeDetailsScreen(eventId, attendeeId, AttendeeTabType.CHAT, NavigationOptions(true)))
}
