/*
 * Wraps a list of untyped row items as a single BookingItem.
 */
package com.syrefen.attendees.ui.details.meetings

data class MeetingItemList(val items: List<Any>) : BookingItem
