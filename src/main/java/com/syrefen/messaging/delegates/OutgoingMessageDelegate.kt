/*
 * Draws the signed-in attendee's own posts as message rows. The binding comes from MessageAdapter,
 * fed with the labels and the post actions as an item listener; here only the item type and the
 * row views are chosen.
 */
package com.syrefen.messaging.delegates

import android.content.Context
import android.view.ViewGroup
import com.syrefen.feeds.ui.posts.data.OutgoingPostItem
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageViewHolderViews
import com.syrefen.messaging.TextViewHolder
import feedactions.PostActions
import io.sentry.Z0_2

/** The signed-in attendee's own posts in a chat-style posts list ([OutgoingPostItem]). */
class OutgoingMessageDelegate(
    context: Context,
    labels: Z0_2,
    actions: PostActions,
) : MessageAdapter<OutgoingPostItem>(context, labels, actions.toItemListener()) {

    /**
     * Returns OutgoingPostItem's class, so only rows of that type come to this delegate.
     */
    override fun d(): Class<out OutgoingPostItem> = OutgoingPostItem::class.java

    /**
     * Built like the incoming rows, with the plain text layout and no theme of their own.
     */
    override fun createLayout(parent: ViewGroup): MessageViewHolderViews = TextViewHolder(parent)
}
