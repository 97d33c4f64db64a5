/*
 * Draws the other attendees' posts as message rows. MessageAdapter does the binding with the given
 * labels and the post actions turned into an item listener; this delegate only names its item type
 * and builds the row views.
 */
package com.syrefen.messaging.delegates

import android.content.Context
import android.view.ViewGroup
import com.syrefen.feeds.ui.posts.data.IncomingPostItem
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageViewHolderViews
import com.syrefen.messaging.TextViewHolder
import feedactions.PostActions
import io.sentry.Z0_2

/** The other attendees' posts in a chat-style posts list ([IncomingPostItem]). */
class IncomingMessageDelegate(
    context: Context,
    labels: Z0_2,
    actions: PostActions,
) : MessageAdapter<IncomingPostItem>(context, labels, actions.toItemListener()) {

    /**
     * Returns IncomingPostItem's class, which ties this delegate to rows of that type.
     */
    override fun d(): Class<out IncomingPostItem> = IncomingPostItem::class.java

    /**
     * Plain text rows in the parent's own theme.
     */
    override fun createLayout(parent: ViewGroup): MessageViewHolderViews = TextViewHolder(parent)
}
