package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.chats.ui.chat.messages.adapter.MessageActions
import com.syrefen.chats.ui.chat.messages.adapter.MessageDelegate
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ChatMessagesView(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs), FlowNavigator, LifecycleOwner {

    private val lifecycleOwner = FlowLifecycleOwner()

    private val listState: androidx.compose.ui.text.platform.j

    val recyclerView: RecyclerView

    val text: EditText

    private val replyGroup: View

    private val replyAuthor: TextView

    private val replyText: TextView

    private val sendButton: ImageButton

    /**
     * This must be assigned before the view is attached to a window.
     * Otherwise the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChatMessagesContract

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    init
    {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.fragment_chat, this)
        replyGroup = requireChild<View>(R.id.reply_group)
        text = requireChild<EditText>(R.id.edit_text)
        recyclerView = requireChild<RecyclerView>(R.id.messages_view)
        sendButton = requireChild<ImageButton>(R.id.send_button)
        replyAuthor = requireChild<TextView>(R.id.attachment_title_view)
        val attachClose = requireChild<ImageView>(R.id.attach_close_view)
        replyText = requireChild<TextView>(R.id.attachment_text_view)
        listState = androidx.compose.ui.text.platform.j(21)
        // -1 is MATCH_PARENT in both dimensions.
        setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        // Disabling the SwipeRefreshLayout turns off the pull-to-refresh gesture; the color scheme
        // only styles the spinner.
        setEnabled(false)
        text.setOnEditorActionListener(ChatMessagesEditorActionListener(this))
        attachClose.setOnClickListener(ChatMessagesClickListener(this, 0))
        sendButton.setOnClickListener(ChatMessagesClickListener(this, 1))
        val actions = ChatMessagesActions(this)
        val listener = MessageActions(
            actions.replyMessageAction,
            actions.likeMessageAction,
            actions.deleteMessageAction,
            actions.resendMessageAction,
            actions.messageAttachmentClickAction,
            actions.repliedMessageClickAction
        )
        // The newest message is the first item and sits at the bottom.
        recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, true))
        recyclerView.setAdapter(r3_2.a(listState, arrayOf(MessageDelegate.MessageWithAuthorDelegate(listener),
            MessageDelegate.PlainMessageDelegate(listener))))
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T
    {
        // A missing view throws a NullPointerException naming the resource, so layout mismatches
        // fail at construction.
        return a5_2.a(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(id))
    }

    private fun hideKeyboard(view: View)
    {
        // From API 30 the insets controller hides the IME. Older versions go through
        // InputMethodManager using the view's window token. Both calls do nothing when the
        // controller or service is null.
        if (Build.VERSION.SDK_INT >= 30)
        {
            view.getWindowInsetsController()?.hide(WindowInsets.Type.ime())
        }
        else
        {
            ContextCompat.getSystemService(view.getContext(), InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    override fun onEnter()
    {
    }

    override fun onResume()
    {
        // The host calls onResume when the screen is shown (its onEnter runs on disappearance).
        presenter.onViewAppeared()
    }

    override fun onPause()
    {
    }

    override fun onExit()
    {
        presenter.onViewDisappeared()
        // The keyboard is hidden on exit so it does not stay open over the next screen.
        hideKeyboard(this)
    }

    override fun onRemove()
    {
        presenter.onViewDestroyed()
    }

    /**
     * Returns immediately; the view needs no extra setup before it is ready.
     */
    override suspend fun prepare(): Any? = Unit

    /** Shows [data], newest first; a list that showed the newest message goes on showing it. */
    fun setItems(data: List<Any>)
    {
        val atNewest = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= 0
        listState.x(data)
        if (atNewest)
        {
            recyclerView.scrollToPosition(0)
        }
    }

    /** Empties the input and the quote once a message is on its way. */
    fun clearInput()
    {
        text.setText("")
        replyGroup.setVisibility(8)
    }

    /** Shows the quote of the message the next one replies to. */
    fun showReply(message: RepliedMessage)
    {
        replyAuthor.text = message.authorName
        replyText.text = message.text
        // Visibility 8 is GONE and 0 is VISIBLE.
        replyGroup.setVisibility(0)
    }

    fun hideReply()
    {
        replyGroup.setVisibility(8)
    }

    fun showTitledDialog(title: CharSequence, message: CharSequence)
    {
        val builder = MaterialAlertDialogBuilder(getContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // The presenter holds the view only while it is attached, and the reference is cleared on
        // detach.
        presenter.view = this
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        presenter.view = null
    }
}
