/*
 * Builds the row for another attendee's message by inflating its layout into this vertical
 * LinearLayout, then looking up each view the base ChatMessageView binds, plus the author's photo,
 * name and organizer badge. Kotlin runs the init blocks and property initializers from top to
 * bottom, so the inflation comes first, the lookups next, and bindClickListeners last, once every
 * view it wires exists. The author properties write straight to their views; avatar and
 * eventColors also keep the last value set.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.syrefen.R
import com.syrefen.ui.widget.loadImage

/**
 * Another attendee's message in the thread (MessageDelegate.MessageWithAuthorDelegate): the
 * message row under its author's photo, name and organizer badge.
 */
class ChatMessageLayoutView(context: Context) : ChatMessageView(context, null, 0) {

    init {
        // The inflation must come before the findViewById initializers below, because the layout
        // is attached to this view and its children are what they search.
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.chat_message_author_view, this)
    }

    /**
     * If the layout lacks an id, the !! fails at construction with NullPointerException, so a
     * layout change that drops one breaks the row as soon as it is built.
     */
    override val attachedFileAction: ImageButton = findViewById(R.id.chat_message_file_action)!!
    override val attachedFileName: TextView = findViewById(R.id.chat_message_file_name)!!
    override val attachedFileProgress: CircularProgressIndicator = findViewById(R.id.chat_message_file_progress)!!
    override val attachedFileStatus: TextView = findViewById(R.id.chat_message_file_status)!!
    override val attachedImage: ImageView = findViewById(R.id.chat_message_image)!!
    override val container: ConstraintLayout = findViewById(R.id.chat_message_container)!!
    override val date: TextView = findViewById(R.id.chat_item_date)!!
    override val deleteButton: ImageView = findViewById(R.id.chat_message_delete)!!
    override val errorView: ImageView = findViewById(R.id.stream_message)!!
    override val likeButton: TextView = findViewById(R.id.chat_message_like)!!
    override val messageText: TextView = findViewById(R.id.chat_message_text)!!
    override val progressView: CircularProgressIndicator = findViewById(R.id.chat_message_progress)!!
    override val replyAuthor: TextView = findViewById(R.id.chat_message_reply_author)!!
    override val replyButton: ImageView = findViewById(R.id.chat_message_reply_button)!!
    override val replyImage: ImageView = findViewById(R.id.chat_message_reply_image)!!
    override val replyIndicator: View = findViewById(R.id.chat_message_reply_indicator)!!
    override val replyText: TextView = findViewById(R.id.chat_message_reply_text)!!
    override val urlDescription: TextView = findViewById(R.id.chat_message_url_description)!!
    override val urlIndicator: View = findViewById(R.id.chat_message_url_indicator)!!
    override val urlPlay: ImageView = findViewById(R.id.chat_message_url_play)!!
    override val urlProvider: TextView = findViewById(R.id.chat_message_url_provider)!!
    override val urlThumbnail: ImageView = findViewById(R.id.chat_message_url_thumbnail)!!
    override val urlTitle: TextView = findViewById(R.id.chat_message_url_title)!!

    private val avatarView: ImageView = findViewById(R.id.chat_message_avatar)!!
    private val authorView: TextView = findViewById(R.id.chat_message_author)!!
    private val organizerView: TextView = findViewById(R.id.chat_message_organizer)!!

    /**
     * This must stay after every lookup: bindClickListeners reads the abstract views, whose
     * backing fields are still null until their initializers have run.
     */
    init {
        bindClickListeners()
    }

    /**
     * It has no backing field, so the getter reads the text back from the view.
     */
    var author: CharSequence?
        get() = authorView.text
        set(value) {
            authorView.text = value
        }

    /** The author's photo, a plain shape without one. */
    var avatar: User? = null
        set(value) {
            // The initial null never reaches the view, because an initializer does not call the
            // setter. The photo is loaded only when a value is assigned.
            field = value
            avatarView.loadImage(value?.imageUrl, R.drawable.ic_chat_close)
        }

    /**
     * The getter is true only while the badge is VISIBLE. Setting false hides it as GONE.
     */
    var organizerVisibility: Boolean
        get() = organizerView.isVisible
        set(value) {
            organizerView.isVisible = value
        }

    /** The event's accent colour, which marks the organizer badge. */
    var eventColors: Int = 0
        set(value) {
            // The initial 0 is never applied, for the same reason. The badge keeps the layout's
            // colour until the first assignment.
            field = value
            organizerView.setTextColor(value)
        }
}
