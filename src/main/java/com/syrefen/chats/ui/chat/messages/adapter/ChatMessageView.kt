package com.syrefen.chats.ui.chat.messages.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.syrefen.R
import com.syrefen.chats.data.ChatMessage

/**
 * A message row of the chat thread; [MessageDelegate] sets its fields. Its buttons call [actions]
 * while the row is attached (null otherwise: taps are dropped).
 */
class ChatMessageView(context: Context) : LinearLayout(context) {

    var actions: MessageActions? = null

    var messageId: String = ""

    val likeButton: TextView

    private val authorView: TextView
    private val replyView: LinearLayout
    private val replyAuthorView: TextView
    private val replyTextView: TextView
    private val textView: TextView
    private val imageView: ImageView
    private val fileView: TextView
    private val dateView: TextView
    private val replyButton: TextView
    private val deleteButton: TextView
    private val resendButton: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.chat_message_item, this)
        authorView = findViewById<TextView>(R.id.chat_message_author)!!
        replyView = findViewById<LinearLayout>(R.id.chat_message_reply)!!
        replyAuthorView = findViewById<TextView>(R.id.chat_message_reply_author)!!
        replyTextView = findViewById<TextView>(R.id.chat_message_reply_text)!!
        textView = findViewById<TextView>(R.id.chat_message_text)!!
        imageView = findViewById<ImageView>(R.id.chat_message_image)!!
        fileView = findViewById<TextView>(R.id.chat_message_file)!!
        dateView = findViewById<TextView>(R.id.chat_message_date)!!
        likeButton = findViewById<TextView>(R.id.chat_message_like)!!
        replyButton = findViewById<TextView>(R.id.chat_message_reply_button)!!
        deleteButton = findViewById<TextView>(R.id.chat_message_delete)!!
        resendButton = findViewById<TextView>(R.id.chat_message_resend)!!
        likeButton.setOnClickListener { actions?.onLikeClick?.invoke(messageId) }
        replyButton.setOnClickListener { actions?.onReplyClick?.invoke(messageId) }
        deleteButton.setOnClickListener { actions?.onDeleteClick?.invoke(messageId) }
        resendButton.setOnClickListener { actions?.onResendClick?.invoke(messageId) }
        imageView.setOnClickListener { attachment?.let { actions?.onAttachmentClick?.invoke(it) } }
        fileView.setOnClickListener { attachment?.let { actions?.onAttachmentClick?.invoke(it) } }
        replyView.setOnClickListener { repliedMessage?.let { actions?.onRepliedClick?.invoke(it) } }
    }

    /** The author's name; null for the user's own messages, which show none. */
    var author: String? = null
        set(value) {
            field = value
            authorView.text = value
            authorView.isVisible = value != null
        }

    var message: CharSequence = ""
        set(value) {
            field = value
            textView.text = value
            textView.isVisible = value.isNotEmpty()
        }

    var date: String = ""
        set(value) {
            field = value
            if (status == ChatMessage.Status.SYNCED || status == ChatMessage.Status.SENT) dateView.text = value
        }

    var repliedMessage: RepliedMessage? = null
        set(value) {
            field = value
            replyView.isVisible = value != null
            replyAuthorView.text = value?.authorName
            replyTextView.text = value?.text
        }

    var canDelete: Boolean = false
        set(value) {
            field = value
            deleteButton.isVisible = value
        }

    var attachment: MessageAttachment? = null
        set(value) {
            field = value
            imageView.isVisible = value is ImageAttachment
            fileView.isVisible = value is FileAttachment
            fileView.text = value?.title
            if (value is ImageAttachment) Picasso.get().load(value.url).into(imageView) else imageView.setImageDrawable(null)
        }

    /** The sending status: the date once the server has it; a failed message offers to send it again. */
    internal var status: ChatMessage.Status = ChatMessage.Status.SYNCED
        set(value) {
            field = value
            dateView.text = when (value) {
                ChatMessage.Status.PENDING, ChatMessage.Status.SENDING -> context.getString(R.string.str_chat_sending)
                ChatMessage.Status.ERROR -> context.getString(R.string.str_chat_not_sent)
                else -> date
            }
            resendButton.isVisible = value == ChatMessage.Status.ERROR
            likeButton.isEnabled = value == ChatMessage.Status.SYNCED || value == ChatMessage.Status.SENT
            replyButton.isEnabled = likeButton.isEnabled
        }
}
