/*
 * Binds message list items to MessageViewHolder rows, with one concrete adapter per item class
 * named by d() and a layout from createLayout(). g() builds each holder around the subclass layout
 * and hands it this adapter's labels, actions, DurationFormatter and expandAction. e() writes
 * every part of the message into the row. f() rewrites only the parts flagged in the Int bit masks
 * that c() computes from an old and a new item. Expanded text is tracked by message id in
 * selectedIds, so it survives holder reuse and is restored each time the text is bound.
 */
package com.syrefen.messaging

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.minyushov.adapter.a_2
import format.DurationFormatter
import io.sentry.Z0_2

/**
 * Base adapter for one kind of message item. Subclasses give the item class and build the views.
 * A click on a row passes its item to actions.onReplyClick.
 */
abstract class MessageAdapter<I : MessageListItem>(
    context: Context,
    private val labels: Z0_2,
    private val actions: MessageItemListener
) : a_2<MessageViewHolder, I>(
    { item: I, _: Int -> actions.onReplyClick(item) }
) {

    // Concrete adapter for TextItem rows; it only supplies the item class and a TextViewHolder
    // layout, and everything else comes from the base class.
    class TextMessageAdapter(
        context: Context,
        labels: Z0_2,
        actions: MessageItemListener
    ) : MessageAdapter<TextItem>(context, labels, actions) {
        override fun d(): Class<out TextItem> {
            return TextItem::class.java
        }

        override fun createLayout(parent: ViewGroup): MessageViewHolderViews {
            return TextViewHolder(parent)
        }
    }

    // Same shape as TextMessageAdapter but for LinkItem, built with LinkViewHolder(parent, 0).
    class LinkMessageAdapter(
        context: Context,
        labels: Z0_2,
        actions: MessageItemListener
    ) : MessageAdapter<LinkItem>(context, labels, actions) {
        override fun d(): Class<out LinkItem> {
            return LinkItem::class.java
        }

        override fun createLayout(parent: ViewGroup): MessageViewHolderViews {
            return LinkViewHolder(parent, 0)
        }
    }

    // One formatter per adapter, shared by every holder made in g().
    private val durationFormat = DurationFormatter(context)
    // Holds message ids, so adding an id twice or removing an absent one changes nothing. It
    // belongs to the adapter rather than to a holder, so the state outlives recycled rows.
    private val selectedIds = mutableSetOf<Any>()

    // Remembers which messages have their text expanded.
    private val expandAction: (MessageListItem, Boolean) -> Unit = { item, expanded ->
        if (expanded) {
            selectedIds.add(item.message.id)
        } else {
            selectedIds.remove(item.message.id)
        }
    }

    // True only when the id and fourteen other message fields all match under ==. A difference in
    // any one of them makes it false.
    override fun a(oldItem: I, newItem: I): Boolean {
        return oldItem.message.id == newItem.message.id
                && oldItem.message.author == newItem.message.author
                && oldItem.message.imageUrl == newItem.message.imageUrl
                && oldItem.message.file == newItem.message.file
                && oldItem.message.forwarded == newItem.message.forwarded
                && oldItem.message.date == newItem.message.date
                && oldItem.message.count == newItem.message.count
                && oldItem.message.highlighted == newItem.message.highlighted
                && oldItem.message.showReply == newItem.message.showReply
                && oldItem.message.showSending == newItem.message.showSending
                && oldItem.message.showMore == newItem.message.showMore
                && oldItem.message.quote == newItem.message.quote
                && oldItem.message.openGraph == newItem.message.openGraph
                && oldItem.message.color == newItem.message.color
                && oldItem.message.fileCompact == newItem.message.fileCompact
    }

    // Compares only the message id, so two items with the same id count as the same message even
    // when their other fields differ.
    override fun b(oldItem: I, newItem: I): Boolean {
        return oldItem.message.id == newItem.message.id
    }

    // The payload is a bit mask of the changed parts, read back in f().
    override fun c(oldItem: I, newItem: I): Any {
        // Each differing field sets its own bit, fourteen bits from 0x0001 to 0x2000, and the id
        // takes no part. Example: a changed author and date give 0x0001 or 0x0010 = 0x0011, and no
        // differences give 0.
        return (if (oldItem.message.author != newItem.message.author) 0x0001 else 0) or
                (if (oldItem.message.imageUrl != newItem.message.imageUrl) 0x0002 else 0) or
                (if (oldItem.message.file != newItem.message.file) 0x0004 else 0) or
                (if (oldItem.message.forwarded != newItem.message.forwarded) 0x0008 else 0) or
                (if (oldItem.message.date != newItem.message.date) 0x0010 else 0) or
                (if (oldItem.message.count != newItem.message.count) 0x0020 else 0) or
                (if (oldItem.message.highlighted != newItem.message.highlighted) 0x0040 else 0) or
                (if (oldItem.message.showReply != newItem.message.showReply) 0x0080 else 0) or
                (if (oldItem.message.showSending != newItem.message.showSending) 0x0100 else 0) or
                (if (oldItem.message.showMore != newItem.message.showMore) 0x0200 else 0) or
                (if (oldItem.message.quote != newItem.message.quote) 0x0400 else 0) or
                (if (oldItem.message.openGraph != newItem.message.openGraph) 0x0800 else 0) or
                (if (oldItem.message.color != newItem.message.color) 0x1000 else 0) or
                (if (oldItem.message.fileCompact != newItem.message.fileCompact) 0x2000 else 0)
    }

    // Called from g() for each new holder; the returned views become that holder's layout.
    abstract fun createLayout(parent: ViewGroup): MessageViewHolderViews

    // Wraps the subclass layout in a MessageViewHolder, whose constructor registers the click and
    // expand listeners.
    override fun g(parent: ViewGroup): MessageViewHolder {
        return MessageViewHolder(createLayout(parent), labels, actions, durationFormat, expandAction)
    }

    // Full bind. It sets holder.item first so that the click listeners act on this item, then
    // writes every part of the row.
    override fun e(holder: MessageViewHolder, item: I) {
        holder.item = item
        holder.bindAuthor(item.message.author)
        holder.bindImage(item.message.imageUrl)
        holder.bindFile(item.message.file, item.message.fileCompact)
        // The expanded state comes from selectedIds rather than from the item, so a row bound
        // again after scrolling reopens as the user left it.
        holder.bindText(item.message.text, item.message.id in selectedIds)
        holder.layout.dateLabel.text = item.message.date
        // A count of 0 or below leaves the label empty; a count of 3 shows "3".
        holder.layout.countLabel.text = if (item.message.count > 0) item.message.count.toString() else ""
        // highlighted sets the activated state, which picks between the two colors that
        // bindColor() puts on countLabel.
        holder.layout.countLabel.isActivated = item.message.highlighted
        holder.layout.replyLabel.isVisible = item.message.showReply
        holder.layout.sendButton.isVisible = item.message.showSending
        holder.layout.moreButton.isVisible = item.message.showMore
        holder.bindQuote(item.message.quote)
        holder.bindOpenGraph(item.message.openGraph)
        holder.bindColor(item.message.color)

        // Without preview data yet, ask for it to be loaded.
        if (item.message.openGraph == null) {
            // Runs on every full bind while openGraph stays null, so the same previewUrl can be
            // requested again on later binds. Null and empty URLs are skipped.
            val previewUrl = item.message.previewUrl
            if (!previewUrl.isNullOrEmpty()) {
                actions.onLoadPreview(previewUrl)
            }
        }
    }

    // Partial bind. Each payload is handled on its own, so several masks in one call are applied
    // one after another.
    override fun f(holder: MessageViewHolder, item: I, payloads: List<Any?>) {
        holder.item = item
        val layout = holder.layout

        for (payload in payloads) {
            // Each payload must be an Int like those from c(); any other value makes this cast
            // throw.
            val flags = payload as Int
            if ((flags and 0x0001) == 0x0001) {
                holder.bindAuthor(item.message.author)
            }
            if ((flags and 0x0002) == 0x0002) {
                holder.bindImage(item.message.imageUrl)
            }
            // Either the file bit 0x0004 or the fileCompact bit 0x2000 rebinds the file, because
            // bindFile() takes both values.
            if ((flags and 0x0004) == 0x0004 || (flags and 0x2000) == 0x2000) {
                holder.bindFile(item.message.file, item.message.fileCompact)
            }
            if ((flags and 0x0008) == 0x0008) {
                // Rebinding the text reads selectedIds again, so the expanded state is kept.
                holder.bindText(item.message.text, item.message.id in selectedIds)
            }
            if ((flags and 0x0010) == 0x0010) {
                layout.dateLabel.text = item.message.date
            }
            if ((flags and 0x0020) == 0x0020) {
                layout.countLabel.text = if (item.message.count > 0) item.message.count.toString() else ""
            }
            if ((flags and 0x0040) == 0x0040) {
                layout.countLabel.isActivated = item.message.highlighted
            }
            if ((flags and 0x0080) == 0x0080) {
                layout.replyLabel.isVisible = item.message.showReply
            }
            if ((flags and 0x0100) == 0x0100) {
                layout.sendButton.isVisible = item.message.showSending
            }
            if ((flags and 0x0200) == 0x0200) {
                layout.moreButton.isVisible = item.message.showMore
            }
            if ((flags and 0x0400) == 0x0400) {
                holder.bindQuote(item.message.quote)
            }
            if ((flags and 0x0800) == 0x0800) {
                holder.bindOpenGraph(item.message.openGraph)
            }
            if ((flags and 0x1000) == 0x1000) {
                holder.bindColor(item.message.color)
            }
        }
    }
}
