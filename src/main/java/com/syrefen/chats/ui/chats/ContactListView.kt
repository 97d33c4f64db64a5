package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import flow.o_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui3.SpaceAdapter

@OptIn(ExperimentalCoroutinesApi::class)
class ContactListView(flowKey: o_2) : LinearLayout(flowKey, null), FlowNavigator, ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Chat: Contact list", null)

    val updateQueue: androidx.compose.ui.text.platform.j
    private val toolbar: Toolbar
    private val privateChats: RecyclerView
    private val emptyView: ConstraintLayout
    private val progress: CircularProgressIndicator

    init {
        LayoutInflater.from(context).inflate(R.layout.contact_list, this)

        // Looks up a child of the inflated layout, failing with the resource name of the first missing ID.
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return a5_2.a(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        val refresh = requireChild<SwipeRefreshLayout>(2131362739)
        requireChild<CoordinatorLayout>(2131363054)
        val searchButton = requireChild<Button>(2131363358)
        requireChild<ImageView>(2131363361)
        requireChild<TextView>(2131363366)
        emptyView = requireChild<ConstraintLayout>(2131363368)
        privateChats = requireChild<RecyclerView>(2131364127)
        progress = requireChild<CircularProgressIndicator>(2131365645)
        toolbar = requireChild<Toolbar>(2131366435)

        updateQueue = androidx.compose.ui.text.platform.j(21)

        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        fitsSystemWindows = true

        refresh.run {
            setColorSchemeResources(R.color.chat_unread)
            isEnabled = false
        }

        toolbar.apply {
            inflateMenu(R.menu.contact_list_menu)

            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {

                    else -> false
                }
            }
        }


        privateChats.layoutManager = flowKey.linearLayoutManager()

        val privateChatsAdapter = PrivateChatsAdapter(ChatItemClickHandler(this), ChatSwipeHandler(this))
        val adapter = r3_2.a(
            updateQueue,
            SpaceAdapter(),
            privateChatsAdapter,
            GroupChatsAdapter(ChatItemClickHandler(this)),
        )
        privateChats.adapter = adapter

        ItemTouchHelper(SwipeActionDecoration(context) { position ->
            (updateQueue.getItem(position) as? MessageWithAuthorItem)?.let { presenter.swipeChat(it) }
        }).attachToRecyclerView(privateChats)
    }

    fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    fun setChats(items: List<MessageWithAuthorItem>) {
        progress.visibility = GONE
        emptyView.visibility = if (items.isEmpty()) VISIBLE else GONE
        updateQueue.x(items)
    }

    /** The swiped chat was hidden: offers to show it again. */
    fun showUndo(chatItem: MessageWithAuthorItem) {
        Snackbar.make(this, R.string.str_chat_hidden, Snackbar.LENGTH_LONG)
            .setAction(R.string.str_chat_undo, UndoHideClickListener(this, chatItem))
            .show()
    }

    lateinit var presenter: ChatsPresenter

    /** The host calls this when the screen goes away: the collectors of [onResume] stop. */
    override fun onEnter() {
        presenter.scope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        val model = presenter.model
        model.profileRepository.value.observeProfile(model.eventId)
            .onEach { presenter.profileId = it.id }
            .flatMapLatest { profile -> model.chats(profile) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { chats -> setChats(chats) }
            .launchIn(presenter.scope)

        model.title()
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { title -> setTitle(title) }
            .launchIn(presenter.scope)
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override suspend fun prepare(): Any? = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.view = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.view = null
    }

}
