/*
 * Two list delegates bind chat items to message views and work out which fields changed between an
 * old and a new item. The shared companion compares the fields common to every chat item, folds
 * each differing field into a bit of an Int payload, and writes back onto a ChatMessageView only
 * the fields whose bits are set. Each subclass wraps these helpers with checks and bits for its
 * own extra fields. h hands the delegate's actions to a holder's view and i sets them to null.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import viewholder.LocationViewHolder

/**
 * g in both subclasses creates a LocationViewHolder around a ChatMessageView subclass, and every
 * override casts to those types, so any other holder or item throws ClassCastException.
 */
internal abstract class MessageDelegate<V : ChatMessageView, T : ChatItem>(
    val actions: MessageActions
) : a_2<RecyclerView.ViewHolder, f_2>() {

    /**
     * True when the ids match, or when both localId values are non-null and equal. The null checks
     * stop two items that both lack a localId from matching on null == null: ids 5 and 7 with no
     * localIds give false.
     */
    override fun b(oldItem: f_2, newItem: f_2): Boolean {
        return (oldItem as ChatItem).id == (newItem as ChatItem).id
                || oldItem.localId != null
                && newItem.localId != null
                && oldItem.localId == newItem.localId
    }

    /**
     * MessageClickListener reads these actions on every click.
     */
    override fun h(holder: RecyclerView.ViewHolder) {
        val view = (holder as LocationViewHolder).view
        (view as ChatMessageView).actions = actions
    }

    /**
     * With actions null, every MessageClickListener branch becomes a no-op.
     */
    override fun i(holder: RecyclerView.ViewHolder) {
        val view = (holder as LocationViewHolder).view
        (view as ChatMessageView).actions = null
    }

    /**
     * Delegate for items that show an author, adding the author name, avatar, organizer flag and
     * event colors to the common fields.
     */
    class MessageWithAuthorDelegate(actions: MessageActions)
        : MessageDelegate<ChatMessageLayoutView, MessageWithAuthorItem>(actions) {

        override fun g(parent: ViewGroup): RecyclerView.ViewHolder = LocationViewHolder(ChatMessageLayoutView(parent.context))

        override fun d() = MessageWithAuthorItem::class.java

        /**
         * Equal only if the common fields and all four extra fields match. The avatar is judged by
         * imageUrl alone, although the whole author object is bound to it.
         */
        override fun a(oldItem: f_2, newItem: f_2): Boolean {
            oldItem as MessageWithAuthorItem
            newItem as MessageWithAuthorItem
            return areContentsTheSame(oldItem, newItem)
                    && oldItem.author.name == newItem.author.name
                    && oldItem.author.imageUrl == newItem.author.imageUrl
                    && oldItem.author.isOrganizer == newItem.author.isOrganizer
                    && oldItem.colors == newItem.colors
        }

        /**
         * Example: if only author.name and colors differ, the payload is 0 or 8 or 4096 = 4104,
         * and f below updates just the author text and the event colors.
         */
        override fun c(oldItem: f_2, newItem: f_2): Any? {
            oldItem as MessageWithAuthorItem
            newItem as MessageWithAuthorItem
            return getChangePayload(oldItem, newItem)
                    .or(if (oldItem.author.name != newItem.author.name) CHANGE_AUTHOR_NAME else 0)
                    .or(if (oldItem.author.imageUrl != newItem.author.imageUrl) CHANGE_AUTHOR_AVATAR else 0)
                    .or(if (oldItem.author.isOrganizer != newItem.author.isOrganizer) CHANGE_AUTHOR_ORANGIZER else 0)
                    .or(if (oldItem.colors != newItem.colors) CHANGE_EVENT_COLORS else 0)
        }

        /**
         * The common fields are bound first, then the fields this view type adds.
         */
        override fun e(holder: RecyclerView.ViewHolder, item: f_2) {
            holder as LocationViewHolder
            item as MessageWithAuthorItem
            bindItem(holder, item)

            (holder.view as ChatMessageLayoutView).apply {
                author = item.author.name
                avatar = item.author
                organizerVisibility = item.author.isOrganizer
                eventColors = item.colors
            }
        }

        /**
         * Several Int payloads may arrive, and each is applied in turn, so a bit set in more than
         * one payload rebinds the same field again.
         */
        override fun f(holder: RecyclerView.ViewHolder, item: f_2, payloads: MutableList<Any>) {
            holder as LocationViewHolder
            item as MessageWithAuthorItem
            bindPayloads(holder, item, payloads)

            (holder.view as ChatMessageLayoutView).apply {
                val author = item.author
                payloads.forEach {
                    it as Int

                    if (it and CHANGE_AUTHOR_NAME == CHANGE_AUTHOR_NAME) {
                        this.author = author.name
                    }
                    if (it and CHANGE_AUTHOR_AVATAR == CHANGE_AUTHOR_AVATAR) {
                        avatar = author
                    }
                    if (it and CHANGE_AUTHOR_ORANGIZER == CHANGE_AUTHOR_ORANGIZER) {
                        organizerVisibility = author.isOrganizer
                    }
                    if (it and CHANGE_EVENT_COLORS == CHANGE_EVENT_COLORS) {
                        eventColors = item.colors
                    }
                }
            }
        }
    }

    /**
     * Delegate for items still being sent, whose only extra field is sendingStatus.
     */
    class SendingMessageDelegate(actions: MessageActions)
        : MessageDelegate<ChatMessageView2, ChatMessagesUploader>(actions) {

        override fun g(parent: ViewGroup): RecyclerView.ViewHolder = LocationViewHolder(ChatMessageView2(parent.context))

        override fun d() = ChatMessagesUploader::class.java

        override fun a(oldItem: f_2, newItem: f_2): Boolean {
            oldItem as ChatMessagesUploader
            newItem as ChatMessagesUploader
            // A change in sendingStatus alone makes the contents differ.
            return areContentsTheSame(oldItem, newItem) && oldItem.sendingStatus == newItem.sendingStatus
        }

        override fun c(oldItem: f_2, newItem: f_2): Any? {
            oldItem as ChatMessagesUploader
            newItem as ChatMessagesUploader
            return getChangePayload(oldItem, newItem)
                    .or(if (oldItem.sendingStatus != newItem.sendingStatus) CHANGE_SENDING_STATUS else 0)
        }

        override fun e(holder: RecyclerView.ViewHolder, item: f_2) {
            holder as LocationViewHolder
            item as ChatMessagesUploader
            bindItem(holder, item)

            (holder.view as ChatMessageView2).apply {
                setSendingStatus(item.sendingStatus)
            }
        }

        /**
         * bindPayloads runs first, so the common fields update before the sending status.
         */
        override fun f(holder: RecyclerView.ViewHolder, item: f_2, payloads: MutableList<Any>) {
            holder as LocationViewHolder
            item as ChatMessagesUploader
            bindPayloads(holder, item, payloads)

            (holder.view as ChatMessageView2).apply {
                payloads.forEach {
                    it as Int
                    if (it and CHANGE_SENDING_STATUS == CHANGE_SENDING_STATUS) {
                        setSendingStatus(item.sendingStatus)
                    }
                }
            }
        }
    }

    /**
     * Powers of two used as bits of the Int change payload, combined with or and tested with and.
     */
    private companion object {

        private const val CHANGE_ID = 1 shl 6 // 64
        private const val CHANGE_BEGIN = 1 shl 0 // 1
        private const val CHANGE_MESSAGE = 1 shl 1 // 2
        private const val CHANGE_STATUS = 1 shl 2 // 4
        private const val CHANGE_REPLIED_MESSAGE = 1 shl 5 // 32
        private const val CHANGE_AUTHOR_NAME = 1 shl 3 // 8
        private const val CHANGE_AUTHOR_AVATAR = 1 shl 4 // 16
        private const val CHANGE_CAN_DELETE = 1 shl 7 // 128
        private const val CHANGE_PREVIEW = 1 shl 9 // 512
        private const val CHANGE_ATTACHMENT = 1 shl 10 // 1024
        private const val CHANGE_AUTHOR_ORANGIZER = 1 shl 8 // 256
        private const val CHANGE_SENDING_STATUS = 1 shl 2 // 4
        private const val CHANGE_LIKE = 1 shl 11 // 2048
        private const val CHANGE_EVENT_COLORS = 1 shl 12 // 4096

        /**
         * Message text is compared through getMessageHash rather than getMessage. Each field
         * checked here has a matching check in getChangePayload, so a new field needs to be added
         * to both.
         */
        private fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.date == newItem.date
                    && oldItem.getMessageHash() == newItem.getMessageHash()
                    && oldItem.getStatus() == newItem.getStatus()
                    && oldItem.statusInfo == newItem.statusInfo
                    && oldItem.statusExtra == newItem.statusExtra
                    && oldItem.repliedMessage == newItem.repliedMessage
                    && oldItem.canDelete == newItem.canDelete
                    && oldItem.getUrl() == newItem.getUrl()
                    && oldItem.attachment == newItem.attachment
                    && oldItem.likesCount == newItem.likesCount
                    && oldItem.isLiked == newItem.isLiked
        }

        /**
         * Starts at 0 and ORs in one bit per differing field, so it returns 0 when nothing
         * differs. status, statusInfo and statusExtra share CHANGE_STATUS, and likesCount and
         * isLiked share CHANGE_LIKE, because bindPayloads refreshes each group with one call.
         * Example: a new like changes both likesCount and isLiked, and still yields just 2048.
         */
        private fun getChangePayload(oldItem: ChatItem, newItem: ChatItem): Int {
            return 0
                .or(if (oldItem.id != newItem.id) CHANGE_ID else 0)
                .or(if (oldItem.date != newItem.date) CHANGE_BEGIN else 0)
                .or(if (oldItem.getMessageHash() != newItem.getMessageHash()) CHANGE_MESSAGE else 0)
                .or(if (oldItem.getStatus() != newItem.getStatus()) CHANGE_STATUS else 0)
                .or(if (oldItem.statusInfo != newItem.statusInfo) CHANGE_STATUS else 0)
                .or(if (oldItem.statusExtra != newItem.statusExtra) CHANGE_STATUS else 0)
                .or(if (oldItem.repliedMessage != newItem.repliedMessage) CHANGE_REPLIED_MESSAGE else 0)
                .or(if (oldItem.canDelete != newItem.canDelete) CHANGE_CAN_DELETE else 0)
                .or(if (oldItem.getUrl() != newItem.getUrl()) CHANGE_PREVIEW else 0)
                .or(if (oldItem.attachment != newItem.attachment) CHANGE_ATTACHMENT else 0)
                .or(if (oldItem.likesCount != newItem.likesCount) CHANGE_LIKE else 0)
                .or(if (oldItem.isLiked != newItem.isLiked) CHANGE_LIKE else 0)
        }

        /**
         * Sets every common field from scratch. Unlike bindPayloads, it tests no bits.
         */
        private fun bindItem(holder: LocationViewHolder, item: ChatItem) {
            (holder.view as ChatMessageView).apply {
                messageId = item.id
                previewUrl = item.getUrl()
                message = item.getMessage()
                date.text = item.date
                repliedMessage = item.repliedMessage
                canDelete = item.canDelete
                // The three status values always go to the view together.
                updateStatus(item.getStatus(), item.statusInfo, item.statusExtra)
                attachment = item.attachment

                val countLikes = item.likesCount
                val hasLike = item.isLiked
                likeButton.isActivated = hasLike
                likeButton.text = countLikes
            }
        }

        /**
         * Writes only the fields whose bit is set in each payload. A payload that is not an Int
         * makes the cast throw ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        private fun bindPayloads(holder: LocationViewHolder, item: ChatItem, payloads: MutableList<Any>) {
            (holder.view as ChatMessageView).apply {
                payloads.forEach {
                    it as Int

                    if (it and CHANGE_ID == CHANGE_ID) {
                        messageId = item.id
                    }
                    if (it and CHANGE_BEGIN == CHANGE_BEGIN) {
                        date.text = item.date
                    }
                    if (it and CHANGE_MESSAGE == CHANGE_MESSAGE) {
                        message = item.getMessage()
                    }
                    if (it and CHANGE_REPLIED_MESSAGE == CHANGE_REPLIED_MESSAGE) {
                        repliedMessage = item.repliedMessage
                    }
                    if (it and CHANGE_CAN_DELETE == CHANGE_CAN_DELETE) {
                        canDelete = item.canDelete
                    }
                    if (it and CHANGE_PREVIEW == CHANGE_PREVIEW) {
                        previewUrl = item.getUrl()
                    }
                    if (it and CHANGE_ATTACHMENT == CHANGE_ATTACHMENT) {
                        attachment = item.attachment
                    }
                    // A change to any one of status, statusInfo or statusExtra reruns updateStatus
                    // with all three current values.
                    if (it and CHANGE_STATUS == CHANGE_STATUS) {
                        updateStatus(item.getStatus(), item.statusInfo, item.statusExtra)
                    }
                    // Liked state and count are written together, the same way bindItem writes
                    // them.
                    if (it and CHANGE_LIKE == CHANGE_LIKE) {
                        val countLikes = item.likesCount
                        val hasLike = item.isLiked
                        likeButton.isActivated = hasLike
                        likeButton.text = countLikes
                    }
                }
            }
        }
    }

}
