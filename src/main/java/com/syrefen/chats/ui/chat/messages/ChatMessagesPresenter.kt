/*
 * Presents a chat room's messages: while the view is shown, it joins the model's message rows with
 * the room's organizers, maps each row to a list item and pushes the list to the view on the main
 * thread. It also keeps the send button tied to the typed text. All work runs in one IO scope.
 * View-bound collection lives in viewJob, which onViewAppeared restarts and onViewDisappeared
 * cancels; onViewDestroyed cancels the whole scope. Send, like, delete and download actions run as
 * coroutines in that scope and report failures as an alert, rethrowing cancellation so it is never
 * shown as an error.
 */
package com.syrefen.chats.ui.chat.messages

import android.content.Context
import com.syrefen.chats.service.ChatSession
import com.syrefen.createIoScope
import com.syrefen.showImage
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import com.google.android.gms.internal.mlkit_vision_barcode.P7_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import com.syrefen.R
import com.syrefen.chats.data.ChatMessage
import com.syrefen.chats.data.ThreadRow
import com.syrefen.chats.ui.chat.messages.adapter.ChatItem
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessagesUploader
import com.syrefen.chats.ui.chat.messages.adapter.ImageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.MessageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.MessageWithAuthorItem
import com.syrefen.chats.ui.chat.messages.adapter.User
import com.syrefen.mediapicker.PickedMedia
import logging.Logger2

internal class ChatMessagesPresenter(
    val context: Context,
    val model: ChatMessagesModel,
    val sessionSource: ChatSessionSource
) : ChatMessagesContract {

    /**
     * Every use goes through a null check, so calls made while no view is attached change nothing
     * on screen.
     */
    override var view: ChatMessagesView? = null

    /**
     * Shared by every launch here; once onViewDestroyed cancels it, nothing more starts.
     */
    val scope = createIoScope()

    /**
     * When true, each new item list asks the view to scroll to the latest message.
     */
    private var autoScroll = true
    /**
     * Combined with non-empty text to enable the send button.
     */
    private var canSend = true

    var pageNumber = 0
    private var loading = false
    /**
     * onSendMessageAsync reads and clears this and sends it as the reply target, so a value goes
     * with one send only.
     */
    var pageToken: String? = null

    /**
     * Filled by onViewAppeared; onViewReady watches it to mark the room seen.
     */
    val sessionFlow = MutableStateFlow<ChatSession?>(null)
    val attachmentFlow = MutableStateFlow<Attachment?>(null)
    /**
     * Only read by onSendMessage: while it holds a value, an empty text may still be sent.
     */
    val replyToFlow = MutableStateFlow<RepliedMessage?>(null)

    var pendingAttachment: Attachment? = null

    /** The typed text, trimmed (ChatMessagesTextWatcher): the send button follows it. */
    val textFlow = MutableStateFlow("")

    /** The media picked to go with the next message. */
    var pickedMedia: PickedMedia? = null

    /** What the screen shows while it is there; cancelled when it goes. */
    private var viewJob: Job? = null

    override fun onViewAppeared() {
        // Cancelling the earlier job keeps a second appearance from running two collectors that
        // push items twice.
        viewJob?.cancel()
        viewJob = scope.launch {
            // The session is set before the child coroutines start.
            sessionFlow.value = model.chatRoomsService().session(model.chatId)
            launch {
                textFlow.collect { text ->
                    withContext(Dispatchers.Main) { view?.setSendButtonEnabled(canSend && text.isNotEmpty()) }
                }
            }
            launch {
                // The newest messages come from the chat server once its session has started.
                runCatching { model.updateMessages() }.onFailure {
                    // Rethrowing lets a cancelled viewJob stop this child instead of logging the
                    // cancellation as a failure.
                    if (it is CancellationException) throw it
                    Logger2.log("ChatMessages", "Unable to update messages: ${it.message}")
                }
                // The room has loaded: the progress (shown while an accepted invitation's room loads) goes.
                withContext(Dispatchers.Main) { view?.showProgress(false) }
            }
            // Compared with each row's author to tell the user's own messages apart.
            val userId = model.profileId()
            // combine waits for both flows to emit once, then remaps every row whenever either
            // flow changes.
            model.messages().combine(model.organizers()) { rows, organizers -> rows.map { it.toItem(userId, organizers) } }.collect { items ->
                withContext(Dispatchers.Main) {
                    view?.setItems(items, if (autoScroll) ScrollAction.TO_LATEST else ScrollAction.NONE)
                }
            }
        }
    }

    override fun onViewDisappeared() {
        viewJob?.cancel()
        viewJob = null
    }

    override fun onViewDestroyed() {
        scope.cancel()
    }

    /** A message of the room as its row: the user's own (with its sending state) or another's (with its author, marked when one of the room's [organizers]). */
    private fun ThreadRow.toItem(userId: Long, organizers: List<Long>): ChatItem {
        // Only the time is shown, in the device's 12- or 24-hour format.
        val date = DateFormat.getTimeFormat(context).format(createdDate)
        val replied = quotedId?.let { com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage(it, quotedAuthor, quotedText.orEmpty(), null) }
        // An image wins when a row has both an image and a file URL.
        val attachment = when {
            imageUrl != null -> ImageAttachment(imageUrl, fileName.orEmpty())
            fileUrl != null -> MessageAttachment(fileUrl, fileName.orEmpty())
            else -> null
        }
        // For example, 3 likes gives "3" and 0 likes gives "", so no count is shown.
        val likesCount = if (likes > 0) likes.toString() else ""
        return if (attendeeId == userId) {
            // A row in ERROR status also gets the not-sent label.
            ChatMessagesUploader(id, null, date, message, status, replied, true, attachment, likesCount, liked, null,
                if (status == ChatMessage.Status.ERROR) context.getString(R.string.chat_message_not_sent) else null)
        } else {
            MessageWithAuthorItem(id, null, date, message, status, replied, false, attachment, likesCount, liked, null,
                User(attendeeId, author.orEmpty(), null, attendeeId in organizers), ContextCompat.getColor(context, R.color.chat_accent))
        }
    }

    fun onLikeMessage(messageId: String) {
        scope.launch {
            runCatching { model.likeMessage(messageId) }.onFailure {
                if (it is CancellationException) throw it
                it.showError()
            }
        }
    }

    fun onDeleteMessage(messageId: String) {
        scope.launch {
            runCatching { model.deleteMessage(messageId) }.onFailure {
                if (it is CancellationException) throw it
                it.showError()
            }
        }
    }

    /** Stops the download of the file at [url]. */
    fun onAttachmentCancelClicked(url: String) {
        // Called directly, without a coroutine.
        model.fileDownloader.cancel(url)
    }

    fun onClearPickedMediaClicked() {
        pickedMedia = null
        view?.setPickedMedia(null)
    }

    private suspend fun onAttachmentClickedAsync(attachment: Attachment) {
        runCatching { model.downloadFile(attachment.url, attachment.name.toString()) }.onFailure {
            if (it is CancellationException) throw it
            it.showError()
        }
    }

    private suspend fun onSendMessageAsync(view: ChatMessagesView, text: CharSequence) {
        // Without a signed-in user nothing is sent; the prompt signs in first.
        if (!withContext(Dispatchers.IO) { model.authorized() }) {
            withContext(Dispatchers.Main) { view.onUnauthorized(authorizeBeforeSend) }
            return
        }
        // Taken and cleared before sending, so a failed send does not keep the reply target.
        val replyTo = pageToken
        pageToken = null
        // The picked media goes with this message.
        val media = pickedMedia
        // Cleared before the send, so a failed send does not keep the media picked.
        pickedMedia = null
        // The input is cleared before the network send starts, not after it succeeds.
        withContext(Dispatchers.Main) {
            view.binding.text.setText("")
            view.hideReply()
            if (media != null) view.setPickedMedia(null)
        }
        runCatching { model.sendMessage(text, replyTo, media) }.onFailure {
            if (it is CancellationException) throw it
            onSendFailed(it)
        }
    }

    /** Once the screen is ready: marks the room read while its session is there. */
    private suspend fun onViewReadyCollector(session: Any) {
        model.postSeen()
    }

    /**
     * Delegates to the companion so the alert shows on the main thread.
     */
    fun Throwable.showError() = withMainView { showError(this@ChatMessagesPresenter, this@showError) }

    private fun withMainView(block: () -> Unit) {
        // Needed because callers run on the IO scope, while view calls must run on Main.
        scope.launch(Dispatchers.Main) { block() }
    }

    fun onAttachmentClicked(attachment: Attachment) {

        when (attachment.type) {

            // Files are downloaded through the model; images open in the viewer straight from
            // their URL.
            ChatMessages.Attachment.Type.FILE -> scope.launch { onAttachmentClickedAsync(attachment) }

            ChatMessages.Attachment.Type.IMAGE -> sessionSource.imageViewer.value.showImage(
                sessionSource.context,
                attachment.url,
                true
            )
        }
    }

    override fun onSendMessage(text: CharSequence) {

        // The view is captured now, so a later detach does not stop this send.
        val view = view ?: return
        // For example, "  " with no reply pending returns here, while with a reply pending an
        // empty text is sent.
        val str = text.trim().takeUnless { it.isEmpty() && replyToFlow.value == null } ?: return

        scope.launch {
            onSendMessageAsync(view, str)
        }
    }

    fun onViewReady() {

        // Each value CalendarSessionsFlow derives from sessionFlow marks the room seen. The flow
        // is launched in the scope rather than viewJob, so it runs until onViewDestroyed.
        CalendarSessionsFlow(sessionFlow, 9)
            .flowOn(Dispatchers.IO)
            .onEach(::onViewReadyCollector)
            .launchIn(scope)
    }

    companion object {

        fun showError(presenter: ChatMessagesPresenter, e: Throwable) {

            presenter.view?.showAlert(
                null,
                P7_2.b(e, presenter.context)
            )
        }
    }
}
