/*
 * Builds the chat screen's view and relays between its widgets and a ChatMessagesContract
 * presenter. The constructor inflates the layout, collects the children into two binding objects
 * and wires input, attachment, message-list and bottom-sheet listeners, each a small wrapper
 * holding this view plus an index. Lifecycle hooks and window attachment are forwarded to the
 * presenter, which calls back through the public setters to show items, dialogs, input state and
 * picked media. The view is its own LifecycleOwner: attaching moves it to RESUMED and detaching
 * moves it to CREATED, so the presenter must be assigned before the view is attached.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.b0_2
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.i0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import attachmentbinding.ItemAttachmentBinding
import com.syrefen.FeaturePreview
import com.syrefen.chats.ui.chat.messages.adapter.ActionItemAdapter
import com.syrefen.chats.ui.chat.messages.adapter.TextItemAdapter
import com.syrefen.chats.ui.chat.messages.adapter.MessageActions
import com.syrefen.chats.ui.chat.messages.adapter.MessageDelegate
import com.syrefen.chats.ui.chat.messages.adapter.MessageItemDecoration
import com.syrefen.chats.ui.chat.messages.adapter.PlaceholderItemAdapter
import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView
import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.mediapicker.PickerOptions
import com.syrefen.messaging.FileAttachment
import com.syrefen.messaging.ImageAttachment
import com.syrefen.messaging.MessageMarker
import com.syrefen.messaging.PickedMediaClickListener
import com.syrefen.messaging.PickedMediaView
import com.syrefen.ui.recycler.awaitAnimationsFinished
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.ui.widget.ActionSheetBuilder
import com.syrefen.view.expandTouchArea
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.G3
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.n_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import invitation.ChatInvitationPresenter as InvitationPresenter
import kotlinx.coroutines.flow.first
import sheet.SheetAdapter
import toolbar.AppBarController
import viewbinding.ChatMessagesBinding
import java.util.UUID

/**
 * Besides laying out the screen, the view serves as the lifecycle owner for its media picker, its
 * result launcher and the coroutines it starts, so those follow window attachment rather than the
 * host activity.
 */
class ChatMessagesView(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs), AttendeesPresenter, FlowNavigator, AppBarController,
    LifecycleOwner {

    /**
     * Holds the screen's main children, looked up once in init; most setters below reach views
     * only through it.
     */
    internal val binding: ChatMessagesBinding

    /**
     * Holds the row above the input: its group, title, close and image icons, colour indicator and
     * text.
     */
    internal val attachmentBinding: ItemAttachmentBinding

    internal val mediaPicker: MediaPicker

    /**
     * Registered in init against this view's own lifecycle; its results go to a
     * PendingMessageListener built from this view.
     */
    private val permissionsLauncher: ActivityResultLauncher<*>

    /**
     * Backs the lifecycle property, so lifecycleScope and every registration made with this as
     * owner follow this object's state.
     */
    private val lifecycleOwner = FlowLifecycleOwner()

    /**
     * The same object is handed to the adapter factory and to MessageItemDecoration, and setItems
     * passes new data to it, so list contents and decoration share one source.
     */
    private val listState: j

    internal val sheetBehavior: BottomSheetBehavior<*>

    internal val sheetAdapter: SheetAdapter

    private var colorCode: Int = 0

    /** Where the cursor stood in the input when it last changed (the mention's end). */
    internal var selectionStart: Int = 0

    /** Where the cursor stood when the mention being typed opened the sheet. */
    internal var cursorPosition: Int = 0

    /**
     * Must be set before the view is attached, because onAttachedToWindow reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChatMessagesContract

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    init
    {
        // The layout is inflated straight into this view, so requireChild searches this view's own
        // subtree.
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.fragment_chat, this)
        val title = requireChild<TextView>(R.id.title_view)
        val divider = requireChild<View>(R.id.divider)
        val replyGroup = requireChild<Group>(R.id.reply_group)
        // The barrier is never stored, but looking it up still makes inflation fail fast if the
        // layout lacks it.
        requireChild<Barrier>(R.id.input_top_barrier)
        val editText = requireChild<MentionEditText>(R.id.edit_text)
        val block = requireChild<ChatInvitationView>(R.id.invitation_view)
        val recyclerView = requireChild<RecyclerView>(R.id.messages_view)
        val listView = requireChild<RecyclerView>(R.id.list)
        val sheetHeaderView = requireChild<TextView>(R.id.sheet_header_view)
        val pickMediaButton = requireChild<ImageButton>(R.id.pick_media_button)
        val pickedMediaView = requireChild<PickedMediaView>(R.id.picked_media)
        val progressView = requireChild<CircularProgressIndicator>(R.id.progress_view)
        val addButton = requireChild<FloatingActionButton>(R.id.add_menu)
        val attachButton = requireChild<FrameLayout>(R.id.attach_button)
        val sendButton = requireChild<ImageButton>(R.id.send_button)
        val unavailableView = requireChild<UnavailableDataView>(R.id.unavailable_view)
        binding = ChatMessagesBinding(
            this,
            title,
            divider,
            replyGroup,
            editText,
            block,
            recyclerView,
            listView,
            sheetHeaderView,
            pickMediaButton,
            pickedMediaView,
            progressView,
            addButton,
            attachButton,
            sendButton,
            unavailableView
        )
        val attachmentsGroup = requireChild<Group>(R.id.attachments_group)
        val attachmentTitle = requireChild<TextView>(R.id.attachment_title_view)
        val attachClose = requireChild<ImageView>(R.id.attach_close_view)
        val attachImage = requireChild<ImageView>(R.id.attach_image_view)
        val replyIndicator = requireChild<View>(R.id.chat_messages_reply_indicator)
        val attachText = requireChild<TextView>(R.id.attachment_text_view)
        attachmentBinding = ItemAttachmentBinding(
            this,
            attachmentsGroup,
            attachmentTitle,
            attachClose,
            attachImage,
            replyIndicator,
            attachText
        )
        // The random suffix gives each instance its own key, so two chat views alive together do
        // not share one picker key.
        mediaPicker = MediaPicker(
            context,
            "chat.picker." + UUID.randomUUID(),
            PickerOptions(),
            this,
            MediaPickCallback(this)
        )
        // ActivityResultRegistry refuses lifecycle-owner registrations once the owner is at least
        // STARTED, so this has to run here, before onAttachedToWindow moves the state to RESUMED.
        permissionsLauncher = Y3_2.b(context).activityResultRegistry
            .register("chat.permissions", this, i0(7), PendingMessageListener(this))
        listState = j(21)
        setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        // A disabled SwipeRefreshLayout ignores the pull gesture, so the screen keeps the refresh
        // spinner look without pull-to-refresh.
        setEnabled(false)
        setColorSchemeResources(R.color.progress_color)
        editText.setOnEditorActionListener(ChatMessagesEditorActionListener(this))
        editText.addTextChangedListener(ChatMessagesTextWatcher(this))
        // The second argument picks which action the shared click listener class runs: 0 here, 1
        // for send, 2 for the add button.
        attachClose.setOnClickListener(ChatMessagesClickListener(this, 0))
        expandTouchArea(androidx.room.H_2.e(1, 10).toInt(), attachClose)
        // Send starts disabled; only setSendButtonEnabled turns it on.
        sendButton.setEnabled(false)
        sendButton.setOnClickListener(ChatMessagesClickListener(this, 1))
        pickMediaButton.setOnClickListener(ChatMessagesAttachListener(this, context))
        // One action object serves both the preview and the remove button; the
        // PickedMediaClickListener index tells the two clicks apart.
        val pickedMediaAction = ChatMessagesActions(this, 0)
        val pickedMediaBinding = pickedMediaView.binding
        (pickedMediaBinding.previewView as ImageView)
            .setOnClickListener(PickedMediaClickListener(pickedMediaAction, 0))
        (pickedMediaBinding.removeButton as ImageButton)
            .setOnClickListener(PickedMediaClickListener(pickedMediaAction, 1))
        // Ten wrappers that differ only in their index are passed in positional order, and the
        // resulting listener is shared by both message delegates below.
        val listener = MessageActions(
            ChatMessagesActions(this, 1),
            ChatMessagesActions(this, 8),
            ChatMessagesActions(this, 2),
            ChatMessagesActions(this, 3),
            ChatMessagesActions(this, 9),
            ChatMessagesActions(this, 12),
            ChatMessagesActions(this, 5),
            ChatMessagesActions(this, 13),
            ChatMessagesActions(this, 6),
            ChatMessagesActions(this, 14)
        )
        // A reversed layout puts adapter position 0 at the bottom, and the scroll listener
        // receives this same manager to read positions from it.
        val linearLayoutManager = linearLayoutManager(context, reverseLayout = true)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.addOnScrollListener(ChatMessagesScrollListener(this, linearLayoutManager))
        recyclerView.setAdapter(r3_2.a(listState, arrayOf(MessageDelegate.MessageWithAuthorDelegate(listener),
            MessageDelegate.SendingMessageDelegate(listener), TextItemAdapter(), ActionItemAdapter(),
            PlaceholderItemAdapter())))
        recyclerView.addItemDecoration(MessageItemDecoration(listState, 0))
        binding.addButton.setOnClickListener(ChatMessagesClickListener(this, 2))
        // The side list is driven as a bottom sheet whose initial state is set at once, then
        // filled by sheetAdapter, whose item action is index 7.
        sheetBehavior = BottomSheetBehavior.from(listView)
        sheetBehavior.setState(5)
        sheetAdapter = SheetAdapter(ChatMessagesActions(this, 7))
        listView.setLayoutManager(LinearLayoutManager(context))
        listView.setHasFixedSize(true)
        listView.setAdapter(sheetAdapter)
        // Mention input from the edit text is routed through this view; the cursor fields above
        // record the positions involved.
        editText.setOnMentionInputListener(ChatMentionInputListener(this))
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T
    {
        // A missing id throws with the resource name, for example "Missing required view with ID:
        // com.syrefen:id/edit_text".
        return a5_2.a(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(id))
    }

    /**
     * On API 30 and later the window insets controller hides the IME; older versions go through
     * InputMethodManager with the view's window token. A view that yields no controller or service
     * is left as it is.
     */
    private fun hideKeyboard(view: View)
    {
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

    /**
     * Leaving the screen also drops the keyboard, using this view's own window token or
     * controller.
     */
    override fun onExit()
    {
        presenter.onViewDisappeared()
        hideKeyboard(this)
    }

    override fun onRemove()
    {
        presenter.onViewDestroyed()
    }

    /**
     * Nothing has to load before the screen is shown, so this returns immediately.
     */
    override suspend fun prepare(): Any?
    {
        return Unit
    }

    fun hideInput()
    {
        val b = binding
        // Focus is cleared before the keyboard is hidden, so the edit text does not keep an input
        // connection.
        b.text.clearFocus()
        b.replyGroup.setVisibility(8)
        hideKeyboard(b.text)
        b.pickMediaButton.setVisibility(8)
    }

    /**
     * Suspends until running item animations end, so a new list never replaces one mid-animation;
     * scrollAction goes to the commit callback, which runs once the data is applied.
     */
    suspend fun setItems(data: List<Any>, scrollAction: ScrollAction)
    {
        awaitAnimationsFinished(binding.recyclerView)
        listState.y(data, ItemsCommitCallback(1, scrollAction, this))
    }

    fun showTitledDialog(title: CharSequence, message: CharSequence)
    {
        val builder = MaterialAlertDialogBuilder(getContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dialog_ok_title, null)
        builder.create().show()
    }

    /** A dialog with [message] under [title] (none when null). */
    fun showAlert(title: CharSequence?, message: CharSequence)
    {
        val builder = MaterialAlertDialogBuilder(getContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dialog_ok_title, null)
        builder.create().show()
    }

    /** A short note at the screen's bottom: [message], after [title] when there is one. */
    fun showSnackbar(title: CharSequence?, message: CharSequence)
    {
        // With title "Error" and message "Failed" the text is "Error: Failed"; a null title shows
        // only "Failed".
        val text = if (title == null) message else "$title: $message"
        com.google.android.material.snackbar.Snackbar.make(this, text, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
    }

    /** Sending needs a signed-in user: asks first, then runs [authorize] (the sign-in). */
    fun onUnauthorized(authorize: suspend () -> Unit)
    {
        // Authorization runs only after the user confirms, in this view's lifecycleScope, so it is
        // tied to this view's lifecycle.
        showActionDialog { lifecycleScope.launch { authorize() } }
    }

    fun showProgress(show: Boolean)
    {
        binding.progress.setVisibility(if (show) 0 else 8)
    }

    /** Hides the reply row above the input (nothing is being replied to). */
    fun hideReply()
    {
        attachmentBinding.attachmentsGroup.setVisibility(8)
        attachmentBinding.attachImage.setVisibility(8)
    }

    /**
     * Confirm runs action through DialogButtonListener; cancel has no listener, so the dialog
     * simply closes and action never runs.
     */
    fun showActionDialog(action: () -> Unit)
    {
        val builder = MaterialAlertDialogBuilder(getContext())
        builder.setTitle(R.string.dialog_message_title)
        builder.setPositiveButton(R.string.dialog_confirm_title, DialogButtonListener(action, 0))
        builder.setNegativeButton(R.string.cancel, null)
        builder.create().show()
    }

    /**
     * The reply group and media button are always shown, but the edit-text keyboard step runs only
     * when canAttach is true.
     */
    fun showInput(canAttach: Boolean)
    {
        val b = binding
        b.replyGroup.setVisibility(0)
        b.pickMediaButton.setVisibility(0)
        if (canAttach)
        {
            val editText = b.text
            androidx.core.view.B_2.a(editText, ShowKeyboardRunnable(editText))
        }
    }

    override fun setAppBarState(layout: AppBarLayout, trackScrolling: Boolean)
    {
        // Each call adds another ScrollEndHandler, which holds the presenter to report scrolling
        // of this bar.
        layout.addOnOffsetChangedListener(ScrollEndHandler(layout, presenter))
        // The bar is collapsed, and trackScrolling decides whether the collapse animates.
        layout.setExpanded(false, trackScrolling)
        T4_2.a(layout, false)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Attaching gives the presenter its view and moves the lifecycle to RESUMED, which lets
        // lifecycle-bound work and picker results proceed.
        presenter.view = this
        // Nested in its screen, the thread is started while shown (the media picker's results come then).
        (lifecycle as androidx.lifecycle.LifecycleRegistry).currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Clearing the view stops presenter callbacks from reaching a detached screen. Dropping
        // only to CREATED keeps lifecycleScope alive for a later reattach.
        presenter.view = null
        (lifecycle as androidx.lifecycle.LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    fun setEventColor(@ColorInt color: Int)
    {
        val indicator = attachmentBinding.replyIndicator
        // A single-colour ColorStateList applies the same colour in every state of the indicator.
        val list = ColorStateList.valueOf(color)
        val weakHashMap = b0_2.a
        androidx.core.view.O_2.q(indicator, list)
    }

    fun setInvitationPresenter(presenter: InvitationPresenter)
    {
        // The navigator is set before the presenter reaches the invitation view, so it is wired by
        // the time that view can use it.
        presenter.setNavigator(ChatMessagesRetryAction(this, 0))
        binding.invitationView.presenter = presenter
    }

    fun setMentionsEnabled(enabled: Boolean)
    {
        binding.text.setMentionsEnabled(enabled)
    }

    override fun setTint(@ColorInt color: Int)
    {
        // ColorStateList uses the first state set that matches. The empty second set matches any
        // state, so textColorPrimary is the fallback whenever the first set does not match.
        val textColor = ColorStateList(
            enabledStates,
            intArrayOf(color, ContextCompat.getColor(getContext(), R.color.textColorPrimary))
        )
        ImageViewCompat.setImageTintList(binding.sendButton, textColor)
        binding.invitationView.setBackgroundColor(color)
    }

    override fun setSendButtonEnabled(enabled: Boolean)
    {
        binding.sendButton.setEnabled(enabled)
    }

    /**
     * The pick button and the preview are shown one at a time: a non-null attachment swaps in the
     * preview, and null restores the button.
     */
    override fun setPickedMedia(attachment: PickedMedia?)
    {
        if (attachment != null)
        {
            val pickMediaButton = binding.pickMediaButton
            pickMediaButton.setVisibility(8)
            val pickedMediaView = binding.pickedMedia
            pickedMediaView.setVisibility(0)
            val view = binding.pickedMedia
            val messageMarker: MessageMarker
            // When the n_2.a check passes, the preview is built from the uri alone; otherwise it
            // is a file card built from size, name and MIME type.
            if (n_2.a(attachment))
            {
                val uri = attachment.uri
                messageMarker = ImageAttachment(uri)
            }
            else
            {
                val fileName = attachment.name
                val mimeType = attachment.mimeType
                val size = attachment.size
                messageMarker = FileAttachment(size, fileName, mimeType)
            }
            view.setMedia(messageMarker)
        }
        else
        {
            val pickMediaButton2 = binding.pickMediaButton
            pickMediaButton2.setVisibility(0)
            val pickedMediaView2 = binding.pickedMedia
            pickedMediaView2.setVisibility(8)
        }
    }

    /**
     * Suspends because the preview flag is read with first(), which waits for the flow's first
     * value.
     */
    internal suspend fun showAttachMenu(context: Context)
    {
        val menu = ActionSheetBuilder()
        // Camera appears only when some activity resolves the image-capture intent, so devices
        // without a camera app never see it.
        if (Intent("android.media.action.IMAGE_CAPTURE").resolveActivity(context.getPackageManager()) != null)
        {
            menu.addTextItem(R.string.menu_image_camera, R.drawable.ic_camera, action = ChatMessagesRetryAction(this, 1))
        }
        // Gallery appears when G3.b accepts the context or any app handles a pick from external
        // images.
        if (G3.b(context) || Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(context.getPackageManager()) != null)
        {
            menu.addTextItem(R.string.menu_image_gallery, R.drawable.ic_image, action = ChatMessagesRetryAction(this, 2))
        }
        // Files appear only while the ChatFiles preview feature is on. Each item's
        // ChatMessagesRetryAction index (1, 2 or 3) selects the action.
        if (FeaturePreview.ChatFiles.isEnabled(context).first())
        {
            menu.addTextItem(R.string.menu_attachments, R.drawable.ic_attachment, action = ChatMessagesRetryAction(this, 3))
        }
        // The sheet is shown even when no item passed its check.
        menu.show(context, R.style.BottomSheetDialog)
    }

    companion object
    {
        // The second, empty state set acts as the catch-all used by setTint.
        private val enabledStates = arrayOf(intArrayOf(16842910), IntArray(0))
    }
}
