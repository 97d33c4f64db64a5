package com.syrefen.chats.ui.chat.messages.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.syrefen.chats.data.ChatMessage
import com.syrefen.ui.widget.loadImage
import com.syrefen.R
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * A message row of the chat thread: each kind of row (ChatMessageView2) binds its own layout and
 * hands its views over. The row's taps go to [actions] while the row is attached (null otherwise:
 * MessageClickListener drops them).
 */
abstract class ChatMessageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    internal var actions: MessageActions? = null

    var messageId: String = ""

    /** The link the message's preview opens; null without one (the preview is hidden). */
    var previewUrl: String? = null
        set(value) {
            field = value
            listOf(urlIndicator, urlProvider, urlTitle, urlDescription, urlThumbnail, urlPlay).forEach { it.isVisible = false }
            urlTitle.text = value
            urlIndicator.isVisible = value != null
            urlTitle.isVisible = value != null
        }

    /** An image is shown, a file by its name (a tap downloads it) and its button (cancels the download); null hides both. */
    var attachment: MessageAttachment? = null
        set(value) {
            field = value
            attachedImage.isVisible = value is ImageAttachment
            if (value is ImageAttachment) attachedImage.loadImage(value.url)
            val file = value != null && value !is ImageAttachment
            listOf(attachedFileAction, attachedFileName).forEach { it.isVisible = file }
            attachedFileName.text = value?.title
            attachedFileProgress.isVisible = false
            attachedFileStatus.isVisible = false
        }

    /** The quote of the message this one answers; null hides it. */
    internal var repliedMessage: RepliedMessage? = null
        set(value) {
            field = value
            listOf(replyIndicator, replyAuthor, replyText).forEach { it.isVisible = value != null }
            replyAuthor.text = value?.authorName
            replyText.text = value?.text
            replyImage.isVisible = false
        }

    var message: CharSequence
        get() = messageText.text
        set(value) {
            messageText.text = value
            messageText.isVisible = value.isNotEmpty()
        }

    /** Only the author (or an organizer) may delete a message. */
    var canDelete: Boolean
        get() = deleteButton.isVisible
        set(value) {
            deleteButton.isVisible = value
        }

    /** The failed message's menu while it is open. */
    var playbackController: PopupMenu? = null

    abstract val attachedFileAction: ImageButton
    abstract val attachedFileName: TextView
    abstract val attachedFileProgress: CircularProgressIndicator
    abstract val attachedFileStatus: TextView
    abstract val attachedImage: ImageView
    abstract val container: ConstraintLayout
    abstract val date: TextView
    abstract val deleteButton: ImageView
    abstract val errorView: ImageView
    abstract val likeButton: TextView
    abstract val messageText: TextView
    abstract val progressView: CircularProgressIndicator
    abstract val replyAuthor: TextView
    abstract val replyButton: ImageView
    abstract val replyImage: ImageView
    abstract val replyIndicator: View
    abstract val replyText: TextView
    abstract val urlDescription: TextView
    abstract val urlIndicator: View
    abstract val urlPlay: ImageView
    abstract val urlProvider: TextView
    abstract val urlThumbnail: ImageView
    abstract val urlTitle: TextView

    /**
     * Each tappable part gets its MessageClickListener kind: 0 the image or the file's name, 1 the
     * file's button, 2 delete, 3 like, 4 the link preview, 5 reply, 6 the failed message's icon, 7 the quote.
     */
    protected fun bindClickListeners() {
        attachedImage.setOnClickListener(MessageClickListener(this, 0))
        attachedFileName.setOnClickListener(MessageClickListener(this, 0))
        attachedFileAction.setOnClickListener(MessageClickListener(this, 1))
        deleteButton.setOnClickListener(MessageClickListener(this, 2))
        likeButton.setOnClickListener(MessageClickListener(this, 3))
        MessageClickListener(this, 4).let { preview ->
            listOf(urlProvider, urlTitle, urlDescription, urlThumbnail).forEach { it.setOnClickListener(preview) }
        }
        replyButton.setOnClickListener(MessageClickListener(this, 5))
        errorView.setOnClickListener(MessageClickListener(this, 6))
        MessageClickListener(this, 7).let { quote ->
            listOf(replyAuthor, replyText, replyImage).forEach { it.setOnClickListener(quote) }
        }
    }

    /**
     * The error icon shows on a message that could not be sent ([info] is its description), the
     * progress while it is being sent.
     */
    internal fun updateStatus(status: ChatMessage.Status, info: CharSequence?, extra: CharSequence?) {
        errorView.isVisible = status == ChatMessage.Status.ERROR
        errorView.contentDescription = listOfNotNull(info, extra).joinToString(" ")
        progressView.isVisible = status == ChatMessage.Status.PENDING || status == ChatMessage.Status.SENDING
    }

    /** The failed message's menu: send it again, or delete it. */
    internal fun onErrorMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.chat_message_resend -> actions?.onResendClick?.invoke(messageId)
            R.id.chat_message_remove -> actions?.onDeleteClick?.invoke(messageId)
            else -> return false
        }
        return true
    }
}
