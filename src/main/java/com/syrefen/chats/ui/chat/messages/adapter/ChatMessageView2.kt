/*
 * Shows one chat message by inflating its own layout into itself through a themed context and
 * keeping every required child in a ChatMessageBinding. The overridden properties hand those
 * children to ChatMessageView. setSendingStatus switches the status text, date, delete button and
 * attached image between states as a message goes from pending to sent or to error. Construction
 * fails with an exception if any required child is missing or has an unexpected type.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import com.syrefen.chats.R
import com.syrefen.chats.data.ChatMessage
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ChatMessageBinding

class ChatMessageView2 @JvmOverloads constructor(
    context: Context
) : ChatMessageView(ContextThemeWrapper(context, R.style.Chats_ChatMessageView), null, 0) {

    /**
     * Assigned once, after the child lookups in init, and every override getter below reads it.
     */
    private val binding: ChatMessageBinding

    override val attachedFileAction: ImageButton
        get() = binding.attachedFileAction
    override val attachedFileName: TextView
        get() = binding.attachedFileName
    override val attachedFileProgress: CircularProgressIndicator
        get() = binding.attachedFileProgress
    override val attachedFileStatus: TextView
        get() = binding.attachedFileStatus
    override val attachedImage: ImageView
        get() = binding.attachedImage
    override val container: ConstraintLayout
        get() = binding.container
    override val date: TextView
        get() = binding.date
    override val deleteButton: ImageView
        get() = binding.deleteButton
    override val errorView: ImageView
        get() = binding.errorView
    override val likeButton: TextView
        get() = binding.likeButton
    override val messageText: TextView
        get() = binding.messageText
    /**
     * progressView is the one override whose binding field has a different name, progressBar.
     */
    override val progressView: CircularProgressIndicator
        get() = binding.progressBar
    override val replyAuthor: TextView
        get() = binding.replyAuthor
    override val replyButton: ImageView
        get() = binding.replyButton
    override val replyImage: ImageView
        get() = binding.replyImage
    override val replyIndicator: View
        get() = binding.replyIndicator
    override val replyText: TextView
        get() = binding.replyText
    override val urlDescription: TextView
        get() = binding.urlDescription
    override val urlIndicator: View
        get() = binding.urlIndicator
    override val urlPlay: ImageView
        get() = binding.urlPlay
    override val urlProvider: TextView
        get() = binding.urlProvider
    override val urlThumbnail: ImageView
        get() = binding.urlThumbnail
    override val urlTitle: TextView
        get() = binding.urlTitle

    /**
     * Passing this as root attaches the inflated views as children of this view, which lets the
     * lookups below search within this.
     */
    init {
        // Inflate with the themed context into this view.
        LayoutInflater.from(this.context).inflate(2131558509, this)

        // Each lookup throws NullPointerException with the resource name if the child is absent,
        // and each cast throws ClassCastException if the child has another type. replyIndicator
        // and urlIndicator are kept as plain View.
        val attachedFileAction = requireChildView(2131362050) as ImageButton
        val attachedFileName = requireChildView(2131362053) as TextView
        val attachedFileProgress = requireChildView(2131362054) as CircularProgressIndicator
        val attachedFileStatus = requireChildView(2131362056) as TextView
        val attachedImage = requireChildView(2131362058) as ImageView
        val container = requireChildView(2131363037) as ConstraintLayout
        val date = requireChildView(2131363092) as TextView
        val deleteButton = requireChildView(2131363124) as ImageView
        val errorView = requireChildView(2131363413) as ImageView
        val likeButton = requireChildView(2131364313) as TextView
        val messageText = requireChildView(2131364574) as TextView
        val progressBar = requireChildView(2131365627) as CircularProgressIndicator
        val replyAuthor = requireChildView(2131365763) as TextView
        val replyButton = requireChildView(2131365765) as ImageView
        val replyImage = requireChildView(2131365770) as ImageView
        val replyIndicator = requireChildView(2131365771)
        val replyText = requireChildView(2131365775) as TextView
        // status has no override getter and is used only by setSendingStatus, through binding.
        val status = requireChildView(2131366156) as TextView
        val urlDescription = requireChildView(2131367445) as TextView
        val urlIndicator = requireChildView(2131367447)
        val urlPlay = requireChildView(2131367449) as ImageView
        val urlProvider = requireChildView(2131367450) as TextView
        val urlThumbnail = requireChildView(2131367452) as ImageView
        val urlTitle = requireChildView(2131367453) as TextView
        // The barrier is only required to be present.
        requireChildView(2131367454) as Barrier

        // The arguments are positional and many share a type, so their order must follow the
        // ChatMessageBinding constructor exactly. A swap would still compile but bind the wrong
        // view.
        binding = ChatMessageBinding(
            this,
            attachedFileAction,
            attachedFileName,
            attachedFileProgress,
            attachedFileStatus,
            attachedImage,
            container,
            date,
            deleteButton,
            errorView,
            likeButton,
            messageText,
            progressBar,
            replyAuthor,
            replyButton,
            replyImage,
            replyIndicator,
            replyText,
            status,
            urlDescription,
            urlIndicator,
            urlPlay,
            urlProvider,
            urlThumbnail,
            urlTitle
        )

        // bindClickListeners is called last, once binding holds every child.
        gravity = Gravity.END or Gravity.BOTTOM
        bindClickListeners()
    }

    /**
     * Wraps the nullable lookup so that a missing child stops construction with an error naming
     * the id's resource, instead of failing later at first use.
     */
    private fun requireChildView(id: Int): View {
        val view: View? = a5_2.a(id, this)
        return view ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * isInvisible keeps a hidden view's space in the layout, so status and date swap without
     * moving the views around them. Example: SENDING shows status, hides date, hides and disables
     * delete, and disables the attached image. SENT or SYNCED reverses all four.
     */
    internal fun setSendingStatus(status: ChatMessage.Status) {
        when (status) {
            ChatMessage.Status.SENT, ChatMessage.Status.SYNCED -> {
                binding.status.isInvisible = true
                binding.date.isInvisible = false

                binding.deleteButton.apply {
                    isEnabled = true
                    isInvisible = false
                }

                binding.attachedImage.isEnabled = true
            }

            ChatMessage.Status.PENDING, ChatMessage.Status.SENDING -> {
                binding.status.isInvisible = false
                binding.date.isInvisible = true

                binding.deleteButton.apply {
                    isEnabled = false
                    isInvisible = true
                }

                binding.attachedImage.isEnabled = false
            }

            // ERROR matches the pending group except that the delete button stays visible and
            // enabled, while the attached image stays disabled.
            ChatMessage.Status.ERROR -> {
                binding.status.isInvisible = false
                binding.date.isInvisible = true

                binding.deleteButton.apply {
                    isEnabled = true
                    isInvisible = false
                }

                binding.attachedImage.isEnabled = false
            }
        }
    }
}
