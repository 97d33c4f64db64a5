package com.syrefen.service

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.badges.BadgeStateSource

/**
 * The badge source of a component of the menu for the user's profile ([profileId], -1 without
 * one): the meetings count the profile's meetings not seen since they changed; every other
 * component counts its unread notifications.
 */
object BadgeSourcesFactory {

    fun create(component: EventComponent, profileId: Long): BadgeStateSource = when (component) {
        is EventComponent.Meetings -> MeetingsBadgeSource(profileId)
        else -> ComponentBadgeSource(component.uuid)
    }
}
