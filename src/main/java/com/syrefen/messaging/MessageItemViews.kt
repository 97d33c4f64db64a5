/*
 * Inflates one message row and hands its parts to whatever binds the row through
 * MessageViewHolderViews, as the message delegates' createLayout does. The root is inflated once,
 * when the object is built. Each getter then looks its view up by id in that root again on every
 * call, so nothing is cached and a getter can be called any number of times. TextViewHolder keeps
 * the parent's own theme, while LinkViewHolder passes its theme through to the inflater.
 */
package com.syrefen.messaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.syrefen.R
import com.syrefen.ui.recycler.modules.ExpandableTextLayout

/**
 * The views of one message row, inflated from messaging_item_message into [parent]'s context, or
 * into the theme [themeResId] when it isn't 0.
 */
open class MessageItemViews(parent: ViewGroup, themeResId: Int) : MessageViewHolderViews {

    /**
     * The inflater's context sets the row's theme. With themeResId 0, as TextViewHolder passes,
     * the row takes the parent's theme; otherwise the wrapper lays the given theme over it.
     * Inflating with attachToRoot false uses parent only for layout params, so adding the row to a
     * parent is left to the caller.
     */
    private val root: ConstraintLayout = LayoutInflater
        .from(if (themeResId != 0) ContextThemeWrapper(parent.context, themeResId) else parent.context)
        .inflate(R.layout.messaging_item_message, parent, false) as ConstraintLayout

    /**
     * Throws a NullPointerException when the id is not in the inflated layout, instead of handing
     * the caller a null view.
     */
    private fun <V : View> find(id: Int): V = root.findViewById<V>(id)!!

    override fun getAvatarImage(): ImageView = find(R.id.messaging_image)
    override fun getAttachmentImage(): ImageView = find(R.id.messaging_quote_deleted)
    /**
     * getMessage and getMessageText both return the messaging_text view, so writing through either
     * one changes the same TextView.
     */
    override fun getMessage(): TextView = find(R.id.messaging_text)
    override fun getSendButton(): ImageButton = find(R.id.messaging_send)
    override fun getRootView(): View = root
    override fun getAvatarContainer(): View = find(R.id.messaging_preview)
    override fun getBubbleContainer(): View = find(R.id.messaging_file)
    override fun getSenderName(): TextView = find(R.id.messaging_sender)
    override fun getMessageText(): TextView = find(R.id.messaging_text)
    override fun getTimeLabel(): TextView = find(R.id.messaging_quote_author)
    override fun getStatusIcon(): ImageView = find(R.id.messaging_avatar)
    override fun getThumbnail(): ImageView = find(R.id.messaging_file_icon)
    override fun getQuoteLabel(): TextView = find(R.id.messaging_author)
    override fun getAuthorLabel(): TextView = find(R.id.messaging_quote_text)
    override fun getForwardLabel(): TextView = find(R.id.messaging_file_size)
    override fun getCountLabel(): TextView = find(R.id.messaging_likes)
    override fun getExpandableText(): ExpandableTextLayout = find(R.id.messaging_expandable)
    override fun getMoreButton(): ImageButton = find(R.id.messaging_more)
    /**
     * The same root that getRootView returns, typed as ConstraintLayout so callers can change
     * constraints across the whole row.
     */
    override fun getContentLayout(): ConstraintLayout = root
    override fun getSelectionOverlay(): View = find(R.id.messaging_quote)
    override fun getRetryContainer(): FrameLayout = find(R.id.messaging_quote_media)
    override fun getProgressIndicator(): CircularProgressIndicator = find(R.id.messaging_file_progress)
    override fun getHighlightView(): View = find(R.id.messaging_preview_video)
    override fun getTitleLabel(): TextView = find(R.id.messaging_file_name)
    override fun getSubtitleLabel(): TextView = find(R.id.messaging_preview_title)
    override fun getDateLabel(): TextView = find(R.id.messaging_date)
    override fun getReplyLabel(): TextView = find(R.id.messaging_reply)
    override fun getEditedLabel(): TextView = find(R.id.messaging_preview_duration)
    override fun getDivider(): View = find(R.id.messaging_quote_line)
    override fun getFlagIcon(): ImageView = find(R.id.messaging_preview_play)
    override fun getReactionIcon(): ImageView = find(R.id.messaging_preview_image)
    override fun getPinIcon(): ImageView = find(R.id.messaging_quote_image)
    override fun getNameLabel(): TextView = find(R.id.messaging_preview_site)
    override fun getDescriptionLabel(): TextView = find(R.id.messaging_preview_description)
}

/** The views of a plain text message row. */
class TextViewHolder(parent: ViewGroup) : MessageItemViews(parent, 0)

/** The views of a message row with a link and its preview. */
class LinkViewHolder(parent: ViewGroup, themeResId: Int) : MessageItemViews(parent, themeResId)
