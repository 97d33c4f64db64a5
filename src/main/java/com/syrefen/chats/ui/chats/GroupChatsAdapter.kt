/*
 * Adapts GroupChatItem values to ChatItemView rows. b compares items by id and a compares whole
 * items with equals. c encodes which fields differ as bits 1 through 64. e binds every field of a
 * new row, while f decodes the same bits to refresh only the changed fields. The bit assignments
 * in c and f must therefore be kept in step.
 */
package com.syrefen.chats.ui.chats

import android.view.ViewGroup
import viewholder.LocationViewHolder

internal class GroupChatsAdapter(clickHandler: ChatItemClickHandler) :
    com.minyushov.adapter.a_2<LocationViewHolder, GroupChatItem>(clickHandler) {

    private val itemClass = GroupChatItem::class.java

    override fun d() = itemClass

    override fun b(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem.id == newItem.id

    override fun a(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem.equals(newItem)

    // Bit mask of the changed fields, handed back as the change payload
    override fun c(oldItem: GroupChatItem, newItem: GroupChatItem): Any? {
        // Example: if only the name and the date changed, the mask is 1 or 16 = 17, and f then
        // calls only setTitle and setDate.
        var mask = 0
        if (oldItem.name != newItem.name) mask = mask.or(1)
        if (!oldItem.author.equals(newItem.author)) mask = mask.or(2)
        if (oldItem.message != newItem.message) mask = mask.or(4)
        if (oldItem.iconColor != newItem.iconColor) mask = mask.or(8)
        if (oldItem.date != newItem.date) mask = mask.or(16)
        // Both unread flags share bit 32 because the row shows a single indicator for either of
        // them.
        if (oldItem.hasUnreadMessages != newItem.hasUnreadMessages || oldItem.hasUnreadMentions != newItem.hasUnreadMentions) {
            mask = mask.or(32)
        }
        if (oldItem.notificationsEnabled != newItem.notificationsEnabled) mask = mask.or(64)

        return mask
    }

    override fun e(holder: LocationViewHolder, item: GroupChatItem) {
        with (holder.containerView as ChatItemView) {
            setIconColor(item.iconColor)
            setTitle(item.name)
            setMessageAuthor(item.author)
            setMessage(item.message)
            setDate(item.date)
            // Either unread flag turns on the one unread indicator.
            setUnread(item.hasUnreadMessages || item.hasUnreadMentions)
            setNotificationsEnabled(item.notificationsEnabled)
        }
    }

    override fun f(holder: LocationViewHolder, item: GroupChatItem, payloads: List<*>) {
        with (holder.containerView as ChatItemView) {
            // Every payload is cast to Int, so each one must be a mask produced by c. When several
            // masks arrive, each is applied in turn, and a field flagged in more than one mask is
            // simply set again.
            payloads.forEach {
                val mask = it as Int

                if (mask.and(1) == 1) {
                    setTitle(item.name)
                }

                if (mask.and(2) == 2) {
                    setMessageAuthor(item.author)
                }

                if (mask.and(4) == 4) {
                    setMessage(item.message)
                }

                if (mask.and(8) == 8) {
                    setIconColor(item.iconColor)
                }

                if (mask.and(16) == 16) {
                    setDate(item.date)
                }

                if (mask.and(32) == 32) {
                    setUnread(item.hasUnreadMessages || item.hasUnreadMentions)
                }

                if (mask.and(64) == 64) {
                    setNotificationsEnabled(item.notificationsEnabled)
                }
            }
        }
    }

    /**
     * Each holder wraps a new ChatItemView built with the parent's context.
     */
    override fun g(parent: ViewGroup) = LocationViewHolder(ChatItemView(parent.context))
}
