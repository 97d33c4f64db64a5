/*
 * Extension properties that query a list of event components by subtype. The has- properties
 * report whether any element is that subtype. The find- properties return the first such element,
 * or null when there is none, including on an empty list.
 */
package com.syrefen.api.content.entities

private const val DefaultIcon = "s"

val List<EventComponent>.hasChats: Boolean
    get() = any { it is EventComponent.Chats }

val List<EventComponent>.hasMeetings: Boolean
    get() = any { it is EventComponent.Meetings }

val List<EventComponent>.findChats: EventComponent.Chats?
    get() = this.filterIsInstance<EventComponent.Chats>().firstOrNull()

val List<EventComponent>.hasProfile: Boolean
    get() = any { it is EventComponent.Profile }

val List<EventComponent>.findMaps: EventComponent.Maps?
    get() = this.filterIsInstance<EventComponent.Maps>().firstOrNull()

val List<EventComponent>.findProfile: EventComponent.Profile?
    get() = this.filterIsInstance<EventComponent.Profile>().firstOrNull()

val List<EventComponent>.findSchedule: EventComponent.Schedule?
    get() = this.filterIsInstance<EventComponent.Schedule>().firstOrNull()
