/*
 * Adapts AttendeeItem values to ChatItemView2 rows using the same full-bind and mask-based
 * partial-bind scheme as GroupChatsAdapter, but with six bits ending at 32. Here, the row photo
 * comes from the attendee's booking.
 */
package com.syrefen.chats.ui.chats

import android.view.ViewGroup
import viewholder.LocationViewHolder

internal class PrivateChatsAdapter(
    clickHandler: ChatItemClickHandler,
    private val listener: ChatSwipeHandler
) : com.minyushov.adapter.a_2<LocationViewHolder, AttendeeItem>(clickHandler) {

    private val viewType = 12
    private val itemClass = AttendeeItem::class.java

    override fun d() = itemClass

    /**
     * Identity requires both the attendee id and the booking id to match. An item whose booking id
     * changes is therefore treated as a different item, not as a change to the same one.
     */
    override fun b(oldItem: AttendeeItem, newItem: AttendeeItem) =
        oldItem.id == newItem.id && oldItem.booking.id == newItem.booking.id

    override fun a(oldItem: AttendeeItem, newItem: AttendeeItem) = oldItem.equals(newItem)

    // Bit mask of the changed fields, handed back as the change payload
    override fun c(oldItem: AttendeeItem, newItem: AttendeeItem): Any? {
        // Example: if the photo and an unread flag changed, the mask is 4 or 16 = 20, and f then
        // resets only the photo and the unread indicator.
        var mask = 0
        if (oldItem.name != newItem.name) mask = mask.or(1)
        if (!oldItem.message.equals(newItem.message)) mask = mask.or(2)
        if (oldItem.booking.photo != newItem.booking.photo) mask = mask.or(4)
        if (oldItem.date != newItem.date) mask = mask.or(8)
        // Both unread flags share bit 16, matching the single indicator that setUnread drives.
        if (oldItem.hasUnreadMessages != newItem.hasUnreadMessages || oldItem.hasUnreadMentions != newItem.hasUnreadMentions) {
            mask = mask.or(16)
        }
        if (oldItem.notificationsEnabled != newItem.notificationsEnabled) mask = mask.or(32)

        return mask
    }

    override fun e(holder: LocationViewHolder, item: AttendeeItem) {
        with (holder.containerView as ChatItemView2) {
            setPhoto(item.booking.photo)
            setName(item.name)
            setMessage(item.message)
            setDate(item.date)
            setUnread(item.hasUnreadMessages || item.hasUnreadMentions)
            setNotificationsEnabled(item.notificationsEnabled)
        }
    }

    /**
     * These bits belong to this adapter only: 2 is the message and 4 the photo, unlike
     * GroupChatsAdapter. Masks from the two adapters cannot be swapped. Every payload is cast to
     * Int, so each must come from c.
     */
    override fun f(holder: LocationViewHolder, item: AttendeeItem, payloads: List<*>) {
        with (holder.containerView as ChatItemView2) {
            payloads.forEach {
                val mask = it as Int

                if (mask.and(1) == 1) {
                    setName(item.name)
                }

                if (mask.and(2) == 2) {
                    setMessage(item.message)
                }

                if (mask.and(4) == 4) {
                    setPhoto(item.booking.photo)
                }

                if (mask.and(8) == 8) {
                    setDate(item.date)
                }

                if (mask.and(16) == 16) {
                    setUnread(item.hasUnreadMessages || item.hasUnreadMentions)
                }

                if (mask.and(32) == 32) {
                    setNotificationsEnabled(item.notificationsEnabled)
                }
            }
        }
    }

    /**
     * Each holder wraps a new ChatItemView2 built with the parent's context.
     */
    override fun g(parent: ViewGroup) = LocationViewHolder(ChatItemView2(parent.context))
}
