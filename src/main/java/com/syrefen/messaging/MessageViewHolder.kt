/*
 * Holds one message row's views and writes message data into them piece by piece. The adapter sets
 * item and calls the bind methods. The constructor has already attached a MessageClickListener
 * with a fixed index to eight views, and those listeners read item and actions when clicked. Each
 * bind method shows and fills its views when its value is present. It hides them, and clears some
 * images, when the value is null or empty, so a recycled row does not show the previous message's
 * content. expandAction reports text expansion back to the adapter.
 */
package com.syrefen.messaging

import com.syrefen.R
import android.content.res.ColorStateList
import android.text.format.Formatter
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.ui.dynamic.ColorStateLists
import com.syrefen.ui.widget.clearImage
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import compat.ContextServices
import format.DurationFormatter
import io.sentry.Z0_2
import tint.TintHelper

class MessageViewHolder(
    val layout: MessageViewHolderViews,
    private val labels: Z0_2,
    val actions: MessageItemListener,
    private val durationFormat: DurationFormatter,
    private val expandAction: (MessageListItem, Boolean) -> Unit
) : RecyclerView.ViewHolder(layout.contentLayout) {

    /**
     * Null until the adapter's first bind; clicks before then do nothing because every listener
     * case checks it.
     */
    var item: MessageListItem? = null

    init {
        // Indices 0 to 7 must match the cases in MessageClickListener.onClick; 7 lands in its else
        // branch, which uses the quote.
        layout.sendButton.setOnClickListener(MessageClickListener(this, 0))
        layout.countLabel.setOnClickListener(MessageClickListener(this, 1))
        layout.moreButton.setOnClickListener(MessageClickListener(this, 2))
        layout.statusIcon.setOnClickListener(MessageClickListener(this, 3))
        layout.avatarImage.setOnClickListener(MessageClickListener(this, 4))
        layout.bubbleContainer.setOnClickListener(MessageClickListener(this, 5))
        layout.reactionIcon.setOnClickListener(MessageClickListener(this, 6))
        layout.divider.setOnClickListener(MessageClickListener(this, 7))

        // Only layouts with an expandableText get this listener. It receives collapsed, so
        // expanded is its negation, and with no item bound the change is not reported.
        layout.expandableText?.setOnExpandStateChangeListener { collapsed ->
            item?.let { expandAction(it, !collapsed) }
        }
    }

    fun bindAuthor(author: Author?) {
        // A null author, or an author with a null name, falls back to the guest_name string.
        layout.quoteLabel.text = author?.name ?: layout.contentLayout.context.getString(R.string.guest_name)

        // With no author, the status icon shows the fixed info icon instead of loading an avatar
        // with a placeholder.
        if (author != null) {
            layout.statusIcon.loadImage(author.imageUrl, R.drawable.ic_avatar_placeholder)
        } else {
            layout.statusIcon.clearImage()
            layout.statusIcon.setImageResource(R.drawable.ic_info_outline)
        }
    }

    fun bindImage(imageUrl: String?) {
        // Null and empty URLs both hide and clear the image.
        if (!imageUrl.isNullOrEmpty()) {
            layout.avatarImage.isVisible = true
            // Load once the view has been laid out.
            layout.avatarImage.doOnPreDraw { layout.avatarImage.loadImage(imageUrl) }
        } else {
            layout.avatarImage.isVisible = false
            layout.avatarImage.clearImage()
        }
    }

    fun bindFile(file: FileInfo?, compact: Boolean) {
        if (file != null) {
            with(layout) {
                bubbleContainer.isVisible = true
                titleLabel.isVisible = true
                titleLabel.text = file.name
                forwardLabel.isVisible = true
                // The size in bytes is turned into a short readable string by Android's Formatter,
                // using the label's context.
                forwardLabel.text = Formatter.formatShortFileSize(forwardLabel.context, file.size)

                // Loading uses isInvisible, so the thumbnail keeps its space while the progress
                // indicator shows. Default picks ic_arrow_down when compact and
                // ic_arrow_circle_down otherwise, and Ready always uses ic_arrow_down.
                when (file.state) {
                    FileState.Default -> {
                        progressIndicator.isVisible = false
                        thumbnail.isVisible = true
                        thumbnail.setImageResource(if (compact) R.drawable.ic_arrow_down else R.drawable.ic_arrow_circle_down)
                    }

                    FileState.Loading -> {
                        progressIndicator.isVisible = true
                        thumbnail.isInvisible = true
                    }

                    FileState.Ready -> {
                        progressIndicator.isVisible = false
                        thumbnail.isVisible = true
                        thumbnail.setImageResource(R.drawable.ic_arrow_down)
                    }
                }
            }
        } else {
            with(layout) {
                bubbleContainer.isVisible = false
                thumbnail.isVisible = false
                titleLabel.isVisible = false
                forwardLabel.isVisible = false
                progressIndicator.isVisible = false
            }
        }
    }

    fun bindOpenGraph(openGraph: OpenGraphData?) {
        if (openGraph != null) {
            with(layout) {
                avatarContainer.isVisible = true
                // Each text label is shown only when its value is non-empty, but its text is set
                // either way.
                nameLabel.isVisible = !openGraph.siteName.isNullOrEmpty()
                nameLabel.text = openGraph.siteName
                subtitleLabel.isVisible = !openGraph.title.isNullOrEmpty()
                subtitleLabel.text = openGraph.title
                descriptionLabel.isVisible = !openGraph.description.isNullOrEmpty()
                descriptionLabel.text = openGraph.description
                // An image URL shows reactionIcon and loads into it; a missing image or URL hides
                // and clears it.
                openGraph.image?.url?.let {
                    reactionIcon.isVisible = true
                    reactionIcon.loadImage(it)
                } ?: run {
                    reactionIcon.isVisible = false
                    reactionIcon.clearImage()
                }
                // A video shows highlightView and flagIcon. editedLabel appears only when the
                // video also has a duration, formatted through the shared durationFormat.
                openGraph.video?.let {
                    highlightView.isVisible = true
                    flagIcon.isVisible = true
                    it.duration?.let { s ->
                        editedLabel.isVisible = true
                        editedLabel.text = durationFormat.format(s)
                    } ?: run {
                        editedLabel.isVisible = false
                    }
                } ?: run {
                    highlightView.isVisible = false
                    flagIcon.isVisible = false
                    editedLabel.isVisible = false
                }
            }
        } else {
            with(layout) {
                avatarContainer.isVisible = false
                nameLabel.isVisible = false
                subtitleLabel.isVisible = false
                descriptionLabel.isVisible = false
                reactionIcon.isVisible = false
                reactionIcon.clearImage()
                highlightView.isVisible = false
                flagIcon.isVisible = false
                editedLabel.isVisible = false
            }
        }
    }

    fun bindQuote(quote: PostReference?) {
        if (quote != null) {
            with(layout) {
                selectionOverlay.isVisible = true
                timeLabel.isVisible = true
                timeLabel.text = quote.author?.name ?: contentLayout.context.getString(R.string.guest_name)
                authorLabel.isVisible = true

                val text = quote.text.orEmpty()
                val imageUrl = quote.imageUrl.orEmpty()
                // Comparing with true treats a null flag as not deleted.
                val deleted = quote.deleted == true

                // The label text follows a precedence: the quote text, then labels.v when there is
                // an image, then labels.w when deleted, else empty. Example: no text, with an
                // image and deleted both set, gives labels.v, shows both retryContainer and
                // attachmentImage, and loads the image into pinIcon.
                authorLabel.text = if (!text.isNullOrEmpty()) {
                    quote.text
                } else if (imageUrl.isNotEmpty()) {
                    labels.v as CharSequence?
                } else if (deleted) {
                    labels.w as CharSequence?
                } else {
                    ""
                }
                retryContainer.isVisible = imageUrl.isNotEmpty() || deleted
                attachmentImage.isVisible = deleted

                if (imageUrl.isNotEmpty()) {
                    pinIcon.isVisible = true
                    pinIcon.loadImage(imageUrl)
                } else {
                    pinIcon.isVisible = false
                    pinIcon.clearImage()
                }
            }
        } else {
            with(layout) {
                selectionOverlay.isVisible = false
                timeLabel.isVisible = false
                authorLabel.isVisible = false
                retryContainer.isVisible = false
                pinIcon.isVisible = false
                attachmentImage.isVisible = false
            }
        }
    }

    fun bindText(text: CharSequence, expanded: Boolean) {
        with(layout.message) {
            // Empty text hides the message view, but the text is still passed on, so the shown
            // content stays in step with the item.
            isVisible = text.length > 0
            val expandableText = this@MessageViewHolder.layout.expandableText
            // When there is an expandableText, the text and the expanded flag go to it. Otherwise
            // only message.text is set and expansion is ignored.
            if (expandableText != null) {
                expandableText.updateTextAndExpandState(text, expanded)
            } else {
                this@MessageViewHolder.layout.message.text = text
            }
        }
    }

    fun bindColor(color: Int) {
        // rootView may be null; then only the other views take the color.
        layout.rootView?.setBackgroundColor(color)
        layout.replyLabel.setTextColor(color)
        ViewCompat.setBackgroundTintList(layout.selectionOverlay, ColorStateList.valueOf(color))
        layout.avatarContainer.setBackgroundColor(color)

        // The accent is looked up from R.attr.colorAccent on every call.
        val accentColor = ContextServices.getColor(
            layout.countLabel.context,
            S_2.b(layout.countLabel.context, R.attr.colorAccent)
        )
        // The tint and the text color both pair color and accentColor by position with
        // ColorStateLists.activatedStates. countLabel.isActivated, which the adapter sets from
        // highlighted, decides which of the two shows.
        TintHelper.applyTint(
            layout.countLabel,
            ColorStateList(
                ColorStateLists.activatedStates,
                intArrayOf(color, accentColor)
            )
        )
        layout.countLabel.setTextColor(
            ColorStateList(
                ColorStateLists.activatedStates,
                intArrayOf(color, accentColor)
            )
        )
    }
}
