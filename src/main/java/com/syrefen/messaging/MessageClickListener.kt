/*
 * Routes a click on one row view to a MessageItemListener callback, chosen by the index fixed when
 * the holder registers the listener.
 */
package com.syrefen.messaging

import android.view.View

class MessageClickListener(
    private val holder: MessageViewHolder,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The item is read from the holder at click time, so a reused holder acts on its current
        // item. A null item or null field skips the call, and any index outside 0 to 6 falls to
        // the quote case.
        when (index) {
            0 -> holder.item?.run(holder.actions.onReplyClick)
            1 -> holder.item?.run(holder.actions.onLikeLongClick)
            2 -> holder.item?.run(holder.actions.onShowMoreButtonClick)
            3 -> holder.item?.message?.author?.run(holder.actions.onUserClick)
            4 -> holder.item?.message?.imageUrl?.run(holder.actions.onPostImageClick)
            5 -> holder.item?.message?.file?.run(holder.actions.onShowDocument)
            6 -> holder.item?.message?.openGraph?.run(holder.actions.onShowLinkClick)
            else -> holder.item?.message?.quote?.run(holder.actions.onShowExpertClick)
        }
    }
}
