package com.syrefen.chats.ui.chat.messages

import android.content.Context
import com.syrefen.chats.service.ChatSession
import com.syrefen.createIoScope
import com.syrefen.showImage
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import com.google.android.gms.internal.mlkit_vision_barcode.P7_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChatMessagesPresenter(
    private val context: Context,
    private val model: ChatMessagesModel,
    private val sessionSource: ChatSessionSource
) : ChatMessagesContract {

    /**
     * Null while detached; onSendMessage then returns without sending.
     */
    var view: ChatMessagesView? = null

    private val scope = createIoScope()

    private var autoScroll = true
    private var canSend = true

    private var pageNumber = 0
    private var loading = false
    private var pageToken: String? = null

    val sessionFlow = MutableStateFlow<ChatSession?>(null)
    val attachmentFlow = MutableStateFlow<Attachment?>(null)
    val replyToFlow = MutableStateFlow<RepliedMessage?>(null)

    var pendingAttachment: Attachment? = null

    fun onAttachmentClicked(attachment: Attachment) {

        when (attachment.type) {

            ChatMessages.Attachment.Type.FILE -> scope.launch { onAttachmentClickedAsync(attachment) }

            // Images open in the viewer directly, while files are handled asynchronously in scope.
            ChatMessages.Attachment.Type.IMAGE -> sessionSource.imageViewer.value.showImage(
                sessionSource.context,
                attachment.url,
                true
            )
        }
    }

    fun onSendMessage(text: CharSequence) {

        val view = view ?: return
        // Text is trimmed; empty text goes out only when a reply is set, and is otherwise ignored.
        val str = text.trim().takeUnless { it.isEmpty() && replyToFlow.value == null } ?: return

        scope.launch {
            onSendMessageAsync(view, str)
        }
    }

    fun onViewReady() {

        // Collection runs on IO for as long as scope lives; each call to onViewReady adds another
        // collector.
        CalendarSessionsFlow(sessionFlow, 9)
            .flowOn(Dispatchers.IO)
            .onEach(::onViewReadyCollector)
            .launchIn(scope)
    }

    companion object {

        /**
         * The error is shown only while a view is attached; its text comes from P7_2.b.
         */
        fun showError(presenter: ChatMessagesPresenter, e: Throwable) {

            presenter.view?.showMessage(
                null,
                P7_2.b(e, presenter.context)
            )
        }
    }
}
