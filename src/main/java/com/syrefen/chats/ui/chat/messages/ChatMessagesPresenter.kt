package com.syrefen.chats.ui.chat.messages

import android.content.Context
import com.syrefen.chats.ui.chat.messages.adapter.ChatItem
import com.syrefen.chats.ui.chat.messages.adapter.ImageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.MessageAttachment
import com.syrefen.createIoScope
import com.syrefen.createMainScope
import com.syrefen.imageviewer.ImageViewerKey
import flow.Flow
import com.google.android.gms.internal.mlkit_vision_barcode.P7_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class ChatMessagesPresenter(
    private val context: Context,
    val model: ChatMessagesModel,
) : ChatMessagesContract {

    /**
     * Null while detached; onSendMessage then returns without sending.
     */
    override var view: ChatMessagesView? = null

    /** Sending, liking and deleting: they finish when the screen is left. */
    private val scope = createIoScope()

    /** Lives while the screen is shown. */
    private val viewScope = createMainScope()

    /** The id of the message the next one replies to, null when it replies to none. */
    val replyToFlow = MutableStateFlow<String?>(null)

    override fun onViewAppeared() {
        model.messages()
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { items -> view?.setItems(items) }
            .launchIn(viewScope)
        scope.launch { runCatching { model.updateMessages() }.onFailure { Logger.warn("ChatMessages", "Unable to load messages: ${it.message}") } }
    }

    override fun onViewDisappeared() {
        viewScope.coroutineContext.cancelChildren()
    }

    override fun onViewDestroyed() {
        viewScope.coroutineContext.cancelChildren()
    }

    /** An image opens in the image viewer; a file is downloaded. */
    fun onAttachmentClicked(attachment: MessageAttachment) {
        if (attachment is ImageAttachment) Flow.get(context).set(ImageViewerKey.Factory().of(attachment.title, attachment.url, true))
        else act { model.downloadFile(attachment.url, attachment.title) }
    }

    override fun onSendMessage(text: CharSequence) {

        val view = view ?: return
        // Text is trimmed; empty text is ignored.
        val str = text.trim().takeUnless { it.isEmpty() } ?: return
        val replyTo = replyToFlow.value

        view.clearInput()
        replyToFlow.value = null
        scope.launch {
            // Without a sign-in the sign-in opens first; the text is not sent.
            if (!withContext(Dispatchers.IO) { model.authorized() }) {
                withContext(Dispatchers.Main) { model.authorize() }
                return@launch
            }
            runCatching { model.sendMessage(str, replyTo) }.onFailure { showError(this@ChatMessagesPresenter, it) }
        }
    }

    /** The next message replies to [messageId]: its quote shows above the input. */
    fun onReplyMessage(messageId: String) {
        scope.launch {
            val message = model.getRepliedMessage(messageId) ?: return@launch
            replyToFlow.value = message.messageId
            withContext(Dispatchers.Main) { view?.showReply(message) }
        }
    }

    fun onLikeMessage(messageId: String) = act { model.likeMessage(messageId) }

    fun onResendMessage(messageId: String) = act { model.resendMessage(messageId) }

    fun deleteMessage(messageId: String) = act { model.deleteMessage(messageId) }

    private fun act(action: suspend () -> Unit) {
        scope.launch { runCatching { action() }.onFailure { showError(this@ChatMessagesPresenter, it) } }
    }

    companion object {

        /**
         * The error is shown only while a view is attached; its text comes from P7_2.b.
         */
        fun showError(presenter: ChatMessagesPresenter, e: Throwable) {
            Logger.warn("ChatMessages", "Chat action failed: ${e.message}")
            presenter.viewScope.launch {
                presenter.view?.showTitledDialog("", P7_2.b(e, presenter.context))
            }
        }
    }
}
