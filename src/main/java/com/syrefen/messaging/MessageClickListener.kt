package com.syrefen.messaging

import android.view.View

/**
 * index picks the action and must match the numbers given in MessageViewHolder's init. When the
 * item or the chosen field is null, the click is ignored.
 */
class MessageClickListener(
    private val holder: MessageViewHolder,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> holder.item?.run(holder.actions.headerView)
            1 -> holder.item?.run(holder.actions.listView)
            2 -> holder.item?.run(holder.actions.actionView)
            3 -> holder.item?.message?.author?.run(holder.actions.emptyView)
            4 -> holder.item?.message?.imageUrl?.run(holder.actions.titleView)
            5 -> holder.item?.message?.file?.run(holder.actions.progressView)
            6 -> holder.item?.message?.openGraph?.run(holder.actions.labelView)
            else -> holder.item?.message?.quote?.run(holder.actions.buttonView)
        }
    }
}
