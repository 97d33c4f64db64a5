/*
 * Builds a ZoomMeetingKey for the event after reading the factory's zoom controller, carrying
 * credentials taken from the component's settings.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.zoom.MeetingCredentials
import com.syrefen.zoom.ZoomMeetingKey

internal class ZoomMeetingKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.ZoomMeeting, Long) -> Any {

    override suspend fun invoke(component: EventComponent.ZoomMeeting, eventId: Long): Any {
        // resolves the injected controller before the key is built
        factory.zoomController.value
        // The meeting id is turned into a string, no role is set, and the component's name is
        // passed as the user name.
        return ZoomMeetingKey(
            eventId,
            MeetingCredentials(
                meetingId = component.settings.meetingId.toString(),
                currentRole = null,
                currentUserName = component.name,
                password = component.settings.meetingPassword,
            )
        )
    }
}
