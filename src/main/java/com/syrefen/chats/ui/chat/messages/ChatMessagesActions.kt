/*
 * Turns chat screen events into ChatMessagesPresenter calls. Each callback is a property holding a
 * lambda, and invoke routes one untyped argument to one of them by casting it to that callback's
 * parameter type. Reply, replied-message and resend calls run in coroutines launched on the
 * presenter's scope on the main dispatcher, so they follow that scope's lifetime. The other
 * callbacks call the presenter or its session source directly. Only kind 10 and the else branch
 * return a real value, which is a download status.
 */
package com.syrefen.chats.ui.chat.messages

import android.text.Spanned
import android.view.View
import com.syrefen.lifecycle.AppState
import com.syrefen.chats.ui.BlueForegroundSpan as AttendeeMentionSpan
import com.syrefen.chats.ui.MentionSpan
import com.syrefen.chats.ui.UserMentionSpan
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.ui.chat.messages.adapter.ImageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.MessageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage
import com.syrefen.chats.ui.chat.messages.adapter.UrlPreview
import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText
import com.syrefen.openUrl
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import mention.AllMention
import mention.AttendeeMention
import mention.UserMention
import kotlinx.coroutines.launch

/**
 * Every callback casts view.presenter to ChatMessagesPresenter when it runs, so the presenter must
 * be set before any of them fires. As a function, [kind] picks the callback that it runs (see
 * [invoke]).
 */
internal class ChatMessagesActions(val view: ChatMessagesView, val kind: Int = -1) : (Any?) -> Any? {

    /**
     * An argument of the wrong type for the kind throws ClassCastException. The default kind -1,
     * kind 14 and every other unlisted kind fall to the else branch.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        // The picked media's preview (0) or its remove button (1).
        0 -> if (p == 1) clearPickedMediaAction(view) else Unit
        1 -> messageAttachmentClickAction(p as MessageAttachment)
        2 -> deleteMessageAction(p as String)
        3 -> likeMessageAction(p as String)
        4 -> attachmentCancelAction(p as String)
        5 -> repliedMessageClickAction(p as RepliedMessage)
        6 -> userAvatarClickAction(p as ChatUser)
        7 -> mentionPostSelectAction(p as UserMention)
        8 -> mediaContentPickCancelAction(p as String)
        // Takes either a UrlPreview or a bare URL string. A string is wrapped with state ACTIVE,
        // so it always takes the openUrl path.
        9 -> urlPreviewClickAction(p as? UrlPreview ?: UrlPreview(p as String, AppState.ACTIVE))
        10 -> messageDetailsImageProgressProvider(p as String)
        11 -> attachmentClickAction(p as RepliedAttachment)
        12 -> replyMessageAction(p as String)
        13 -> resendMessageAction(p as String)
        else -> repliedMessageImageSourceProvider(p as String)
    }

    /**
     * Only an IMAGE attachment keeps its type; every other type is opened as FILE.
     */
    val attachmentClickAction: (RepliedAttachment) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        val type = if (it.type == ChatMessages.Attachment.Type.IMAGE) ChatMessages.Attachment.Type.IMAGE else ChatMessages.Attachment.Type.FILE
        presenter.onAttachmentClicked(Attachment(it.url, it.fileName, type))
    }

    /**
     * Kinds 12, 5 and 13 work the same way: each hands its argument to the presenter inside a
     * launched coroutine, not on the calling stack.
     */
    val replyMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.scope.launch(kotlinx.coroutines.Dispatchers.Main) { presenter.onReplyMessage(it) }
    }

    /**
     * An empty id is dropped without calling the presenter.
     */
    val likeMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        if (it.isNotEmpty()) {
            presenter.onLikeMessage(it)
        }
    }

    val urlPreviewClickAction: (UrlPreview) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        val sessionSource = presenter.sessionSource
        val context = sessionSource.context
        val url = it.url
        when (it.state) {
            // ACTIVE previews open through openUrl with the session's navigator; every other state
            // goes to Z3_2.j instead.
            AppState.ACTIVE -> openUrl(sessionSource.navigator, context, url, true)
            else -> Z3_2.j(context, url)
        }
    }

    val repliedMessageClickAction: (RepliedMessage) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.scope.launch(kotlinx.coroutines.Dispatchers.Main) { presenter.onRepliedMessageClicked(it) }
    }

    val resendMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.scope.launch(kotlinx.coroutines.Dispatchers.Main) { presenter.onResendMessage(it) }
    }

    /**
     * Makes the same presenter call as mediaContentPickCancelAction, so kinds 4 and 8 behave the
     * same.
     */
    val attachmentCancelAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onAttachmentCancelClicked(it)
    }

    val mediaContentPickCancelAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onAttachmentCancelClicked(it)
    }

    /**
     * Only the user's attendeeId is passed on; nothing else from the ChatUser is used.
     */
    val userAvatarClickAction: (ChatUser) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.sessionSource.openAttendee(it.attendeeId)
    }

    /**
     * No dialog appears, and nothing is deleted, when the presenter has no view.
     */
    val deleteMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        val messagesView = presenter.view
        if (messagesView != null) {
            // The delete itself runs only when the positive button is pressed, through this
            // MessageAction wrapped in a DialogButtonListener.
            val deleteAction = MessageAction(0, presenter, it)
            val context = messagesView.context
            val builder = androidx.room.H_2.k(context, "getContext(...)", context, 0, 2131952360)
            builder.setPositiveButton(2131951864, DialogButtonListener(deleteAction, 1))
            // With a null listener the button only dismisses the dialog, and the message stays.
            builder.setNegativeButton(2131951861, null)
            builder.create().show()
        }
    }

    val clearPickedMediaAction: (View) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onClearPickedMediaClicked()
    }

    /**
     * ImageAttachment opens as IMAGE and every other attachment as FILE, with its title used as
     * the file name.
     */
    val messageAttachmentClickAction: (MessageAttachment) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        val type = if (it is ImageAttachment) ChatMessages.Attachment.Type.IMAGE else ChatMessages.Attachment.Type.FILE
        presenter.onAttachmentClicked(Attachment(it.url, it.title, type))
    }

    /**
     * This returns the same downloader status as messageDetailsImageProgressProvider; the two
     * differ only in which kind reaches them.
     */
    val repliedMessageImageSourceProvider = { url: String ->
        (view.presenter as ChatMessagesPresenter).model.fileDownloader.status(url)
    }

    val messageDetailsImageProgressProvider = { url: String ->
        (view.presenter as ChatMessagesPresenter).model.fileDownloader.status(url)
    }

    /**
     * Replaces the typed mention query with the chosen name plus a space. The mention text watcher
     * is turned off before the edit, so it does not see the change, and turned back on at the end.
     * The replaced range starts at cursor - 1 - mentionText.length: with the cursor at 6 and a
     * 2-character mentionText, it covers [3, 6). The span covers only the name, not the space, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at its edges out of it. The cursor ends up after
     * the space.
     */
    val mentionPostSelectAction: (UserMention) -> Unit = {
        view.sheetBehavior.state = 5

        val editText = view.binding.text

        val cursorPosition = view.cursorPosition

        val mentionStart = cursorPosition - 1
        val suffix = " "
        editText.disableMentionTextWatcher = true
        val mentionSpan: Pair<AttendeeMentionSpan, String> =
            when (it) {
                is AttendeeMention -> {
                    // An attendee mention gets a span that carries its id and name.
                    Pair(UserMentionSpan(it.id, it.name), it.name)
                }
                is AllMention -> {
                    // @all inserts the text "all", with its '@' dropped, under a plain
                    // MentionSpan.
                    Pair(MentionSpan(), "@all".drop(1))
                }
            }
        val mentionText = mentionSpan.second
        val offset =  mentionStart - editText.mentionText.length

        editText.editableText.replace(offset,
            cursorPosition, mentionText + suffix)

        editText.editableText.setSpan(mentionSpan.first, offset, offset + mentionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.setSelection(offset + mentionText.length + suffix.length)

        editText.mentionViewState = MentionEditText.MentionViewState.CLOSED
        editText.dismissPopupWindow()
        editText.enableMentionTextWatcher()
    }
}
