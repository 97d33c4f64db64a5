/*
 * Renders a quoted message inside a chat item: the author, the text and the date, plus an optional
 * attachment that shows either as an image preview or as a file row with a download button. bind
 * fills the views, and for a file attachment it stores a flow of download states. That flow is
 * collected on the main dispatcher only between onAttachedToWindow and onDetachedFromWindow, so
 * bind must run before attachment for the state to show. Each download state decides which click
 * listener and icon the action button carries and whether the progress indicator is visible.
 */
package com.syrefen.chats.ui.chat.messages

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.createIoScope
import com.syrefen.downloader.DownloadCancelled
import com.syrefen.downloader.DownloadError2
import com.syrefen.downloader.DownloadItem
import com.syrefen.downloader.DownloadState
import com.syrefen.downloader.ErrorStatus
import com.syrefen.downloader.IdleStatus
import com.syrefen.downloader.Paused
import com.syrefen.downloader.Running
import com.syrefen.ui.widget.loadImage
import com.syrefen.view.enableLinkTouch
import com.syrefen.view.expandParentTouchArea
import com.syrefen.view.restartIndeterminate
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ChatMessageDetailsLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import listeners.ImageLayoutChangeListener

internal class MessageDetailsView : LinearLayout {

    /**
     * bind sets this for file attachments, and it is read on each attach; while it is null, no
     * download state is collected.
     */
    var downloadState: Flow<DownloadState>? = null

    var messageId: String? = null

    /**
     * bind sets this only when the quoted message has an attachment; the click listeners read it
     * at click time.
     */
    var attachment: RepliedAttachment? = null

    /**
     * The owner assigns these callbacks; MessageActionClickListener calls each one only when it is
     * non-null.
     */
    var onReplyClick: ((String) -> Unit)? = null
    var onAttachmentClick: ((RepliedAttachment) -> Unit)? = null
    var onAttachmentCancelClick: ((String) -> Unit)? = null

    private val binding: ChatMessageDetailsLayoutBinding
    /**
     * This scope runs the download-state collector, with Dispatchers.Main added at launch so the
     * views are changed on the main thread.
     */
    private val scope = createIoScope()
    /**
     * Keeps the running collector so that a later attach or a detach can cancel it.
     */
    private var downloadJob: Job? = null

    /**
     * Action 0 sends the attachment to onAttachmentClick and action 1 sends its URL to
     * onAttachmentCancelClick; the download states switch the action button between these two
     * listeners.
     */
    private val replyClickListener = MessageActionClickListener(this, 0)
    private val cancelClickListener = MessageActionClickListener(this, 1)

    /**
     * The themed wrapper applies the quoted-attachment container style before inflation, and the
     * layout is inflated with this view as its parent.
     */
    constructor(context: Context) : super(ContextThemeWrapper(context, R.style.ChatAppearance_QuotedAttachment_Container), null, 0) {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_message_details_layout, this)

        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T {
            val child: View? = a5_2.a(id, this)
            @Suppress("UNCHECKED_CAST")
            return child as T? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(id)),
            )
        }

        // Each lookup throws with the missing resource name, so a layout that lacks any of these
        // children fails at construction.
        binding = ChatMessageDetailsLayoutBinding(
            this,
            requireChild<ImageButton>(2131362050),
            requireChild<TextView>(2131362053),
            requireChild<CircularProgressIndicator>(2131362054),
            requireChild<ImageView>(2131362058),
            requireChild<TextView>(2131362090),
            requireChild<TextView>(2131363092),
            requireChild<View>(2131363175),
            requireChild<View>(2131363693),
            requireChild<TextView>(2131364574),
            requireChild<ImageButton>(2131365765),
        )
        // This child is only checked for presence, and the result is not kept.
        requireChild<Space>(2131366451)

        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.toolbarView.enableLinkTouch()

        expandParentTouchArea(H_2.e(1, 10f).toInt(), binding.buttonView)

        // Action 2 falls into the listener's else branch and sends messageId to onReplyClick.
        binding.buttonView.setOnClickListener(MessageActionClickListener(this, 2))
    }

    /**
     * actions must map an attachment URL to a flow of DownloadItem; the unchecked cast below
     * relies on that when the statuses are mapped.
     */
    fun bind(message: RepliedMessage, actions: ChatMessagesActions) {
        messageId = message.messageId

        binding.progressView.text = message.authorName
        setMessage(message.message)

        val imgAttachmentView = binding.emptyView

        // The run block ends in Unit, so the ?: branch that hides the image view runs only when
        // there is no attachment.
        message.attachment?.run {
            val attachment = this
            this@MessageDetailsView.attachment = this
            val url = attachment.url

            if (attachment.type == ChatMessages.Attachment.Type.IMAGE) {
                // The preview shows only for a non-blank URL; fit is passed for both of
                // loadImage's last two flags, and null counts as false.
                imgAttachmentView.isVisible = url.isNotBlank()

                imgAttachmentView.loadImage(
                    url,
                    R.drawable.ic_anchor,
                    null,
                    fit == true,
                    fit == true,
                )

                // With both dimensions known, ImageLayoutChangeListener is registered with this
                // attachment so it can react to layout changes.
                if (width != null && height != null) {
                    addOnLayoutChangeListener(ImageLayoutChangeListener(this@MessageDetailsView, 2, attachment))
                }
            } else {
                // A non-image attachment shows its file name (hidden when blank) and the action
                // button, whose look comes from the download state collected on attach.
                with(binding.titleView) {
                    this.isVisible = attachment.fileName.isNotBlank()
                    text = attachment.fileName
                }

                binding.actionView.isVisible = true
                @Suppress("UNCHECKED_CAST")
                downloadState = (actions.invoke(url) as Flow<DownloadItem>).map { it.status }
            }
        } ?: imgAttachmentView.run { isVisible = false }

        setDate(message.dateText)
    }

    private fun setMessage(message: CharSequence) {
        with(binding.toolbarView) {
            // Blank text hides the message view, but the text is still assigned.
            isVisible = message.isNotBlank()
            text = message
        }
    }

    private fun setDate(date: String) {
        binding.labelView.text = date
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // With no stored flow, as for an image or for no attachment, nothing is collected.
        val flow = downloadState ?: return

        // Cancelling the earlier collector keeps two collectors from updating the same views after
        // a re-attach.
        downloadJob?.cancel()
        downloadJob = flow.onEach { downloadState ->
            when (downloadState) {
                is IdleStatus -> {
                    // Idle: a tap sends the attachment to onAttachmentClick, and the indicator
                    // hides.
                    binding.actionView.setOnClickListener(replyClickListener)
                    binding.actionView.setImageResource(R.drawable.ic_attachment_add)

                    binding.listView.hide()
                }

                is DownloadCancelled,
                is Paused,
                -> {
                    // Cancelled and paused states show the cancel icon with a restarted
                    // indeterminate indicator.
                    binding.actionView.setOnClickListener(cancelClickListener)
                    binding.actionView.setImageResource(R.drawable.ic_cancel_download)
                    binding.listView.run {
                        restartIndeterminate()
                        show()
                    }
                }

                is Running -> {
                    binding.actionView.setOnClickListener(cancelClickListener)
                    binding.actionView.setImageResource(R.drawable.ic_cancel_download)

                    // A percent above 0 switches to determinate progress, so 40 animates to 40; a
                    // null or 0 percent keeps the indicator indeterminate.
                    with(downloadState.percent) {
                        if (this != null && this > 0) {
                            binding.listView.isIndeterminate = false
                            binding.listView.setProgressCompat(this, true)
                        } else {
                            binding.listView.restartIndeterminate()
                        }
                    }

                    binding.listView.show()
                }

                is ErrorStatus,
                is DownloadError2,
                -> {
                    // Error states restore the listener that sends the attachment to
                    // onAttachmentClick.
                    binding.actionView.setOnClickListener(replyClickListener)
                    binding.actionView.setImageResource(R.drawable.ic_launcher_release_2)

                    // hide is skipped when the indicator is already INVISIBLE.
                    if (binding.listView.visibility != View.INVISIBLE) {
                        binding.listView.hide()
                    }
                }
            }
        }.launchIn(scope + Dispatchers.Main)
    }

    /**
     * Cancelling before super stops updates to a detached view; downloadState is kept, so the next
     * attach starts collecting again.
     */
    override fun onDetachedFromWindow() {
        downloadJob?.cancel()
        downloadJob = null
        super.onDetachedFromWindow()
    }
}
